package com.agent.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import framework.core.callback.ResultCallback;
import framework.core.callback.ResultInfo;

/**
 * A social platform's agent (WeChat, QQ, ...) as com.torletor.sdk.manager.SocialManager loads it by class name: it
 * signs the player in through its platform, shares and invites. An agent tells the manager it is ready by running
 * the Runnable given to init. The activity hooks do nothing unless an agent needs them.
 */
public abstract class SocialAgent {

    public abstract void init(Context context, Runnable onReady);

    public abstract int getType();

    public abstract boolean isInited();

    public abstract boolean isSupport();

    public abstract boolean isLogined();

    public abstract void login(ResultCallback callback);

    public abstract void login(int loginType, ResultCallback callback);

    public abstract void logout();

    public abstract ResultInfo getLoginResult();

    public abstract ResultInfo getUserInfo();

    public abstract void setUserInfo(HashMap<String, String> info);

    public abstract void updateUserInfo(ResultCallback callback);

    public abstract void updateUserInfo(ResultCallback callback, int channel);

    public abstract void share(HashMap<String, String> info, ResultCallback callback);

    public abstract void invite(HashMap<String, String> info, ResultCallback callback);

    public abstract boolean inviteEnable();

    public abstract void askPeopleForSomething(int requestCode, String[] playerIds, String title, String content, ResultCallback callback);

    public abstract void launchMiniProgram(String appId, String path);

    public abstract void openApplication();

    public abstract void openWxCustomer(String userName, String path, ResultCallback callback);

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration config) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }
}
