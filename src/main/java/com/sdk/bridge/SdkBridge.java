/*
 * Connects Java and native code: the static native methods get their bodies through JNI, while
 * each plain static method passes its arguments unchanged to the SocialManager returned by
 * getInstance() and returns its result where there is one. No state is kept in this class, so the
 * manager's own login and init state decides what each call does. The class is final and all its
 * members are static.
 */
package com.sdk.bridge;

import com.torletor.sdk.manager.SocialManager;

import java.util.HashMap;

public final class SdkBridge {
    /**
     * A native method that is called before its library has been loaded throws
     * UnsatisfiedLinkError; this holds for each native method here.
     */
    public static native void NpNBPfsYDu(int type, HashMap<String ,String> info) ;

    public static native void kXjGhXFF(int type, HashMap<String ,String> info) ;

    /**
     * Unlike the neighbouring native methods, its second argument is an int rather than a map.
     */
    public static native void nwStkW(int type, int info) ;

    public static native void ocMjPITQvFwNX(int type, HashMap<String ,String> info) ;

    public static native void tmsAcw(int type, HashMap<String ,String> info) ;

    public static native void VkzZzirw(HashMap<String ,String> info) ;

    public static native void bCZn(HashMap<String ,String> info) ;

    /**
     * Nothing in this class calls it; like each delegate below, it fetches the manager through
     * getInstance() on every call instead of caching it.
     */
    @SuppressWarnings("unused")
    public static void launchPage2(int type, String key, String value) {
        SocialManager.getInstance().launchPage(type, key, value);
    }

    @SuppressWarnings("unused")
    public static void launchMiniProgram2(int type, String key, String value) {
        SocialManager.getInstance().launchMiniProgram(type, key, value);
    }

    @SuppressWarnings("unused")
    public static void setUserInfo2(int agentType, HashMap<String, String> info) {
        SocialManager.getInstance().setUserInfo(agentType, info);
    }

    /**
     * Sends a single numeric player id, whereas setUserInfo2 sends a whole map of fields for the
     * same agent type.
     */
    @SuppressWarnings("unused")
    public static void updateUserInfo2(int agentType, int playerId) {
        SocialManager.getInstance().updateUserInfo(agentType, playerId);
    }

    /**
     * The manager's map is returned without any copy at this layer.
     */
    @SuppressWarnings("unused")
    public static HashMap<String, String> getUserInfo2(int agentType) {
        return SocialManager.getInstance().getUserInfo(agentType);
    }

    @SuppressWarnings("unused")
    public static HashMap<String, String> getLoginResult2(int agentType) {
        return SocialManager.getInstance().getLoginResult(agentType);
    }

    @SuppressWarnings("unused")
    public static boolean isInviteEnabled(HashMap<String, String> params) {
        return SocialManager.getInstance().inviteEnable(params);
    }

    /**
     * Uses the single-argument login overload; loginWithType below selects the overload that also
     * takes a login type.
     */
    @SuppressWarnings("unused")
    public static void login2(int agentType) {
        SocialManager.getInstance().login(agentType);
    }

    @SuppressWarnings("unused")
    public static void logout2(int agentType) {
        SocialManager.getInstance().logout(agentType);
    }

    @SuppressWarnings("unused")
    public static void loginWithType(int agentType, int type) {
        SocialManager.getInstance().login(agentType, type);
    }

    @SuppressWarnings("unused")
    public static boolean isSupportSocialAgent2(int agentType) {
        return SocialManager.getInstance().isSupportSocialAgent(agentType);
    }

    @SuppressWarnings("unused")
    public static boolean isLogined2(int agentType) {
        return SocialManager.getInstance().isLogined(agentType);
    }

    @SuppressWarnings("unused")
    public static boolean isInited2(int agentType) {
        return SocialManager.getInstance().isInited(agentType);
    }

    @SuppressWarnings("unused")
    public static void openApplication2(int openType) {
        SocialManager.getInstance().openApplication(openType);
    }

    /**
     * The id array and message are passed through as given, with no null or empty check at this
     * layer.
     */
    @SuppressWarnings("unused")
    public static void askForHelp(int agentType, String[] playerIds, String gameId, String message, int appOpenType) {
        SocialManager.getInstance().askPeopleForSomething(agentType, playerIds, gameId, message, appOpenType);
    }

    @SuppressWarnings("unused")
    public static void share2(HashMap<String, String> params) {
        SocialManager.getInstance().share(params);
    }

    @SuppressWarnings("unused")
    public static void invite2(HashMap<String, String> params) {
        SocialManager.getInstance().invite(params);
    }

    /**
     * Takes the same kind of parameter map that share2 and invite2 pass to the manager.
     */
    public static native void kShtwQuIvBPJNvYH(HashMap<String, String> params);

    /**
     * The body is empty, so the call has no effect.
     */
    @SuppressWarnings("unused")
    public static void doNothing() {

    }
}
