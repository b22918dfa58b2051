package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import app.logging.Logger;

/**
 * The anti-addiction watch over the signed-in player. A player not yet verified by real name is first asked to verify
 * (the SDK's IdVerifier, on a thread of its own, as it waits for the player); for a verified one the watch's start is
 * logged. The anti-addiction dialogs (AntiDialogHelper) show over the activity in front, which it is bound to.
 */
public class MiAntiSDK {

    private static final String TAG = "MiAntiSDK";

    private static Context context;
    private static AppAntiStateChangeListener.IdVerifier idVerifier;
    private static WeakReference<Activity> currentActivity;
    private static volatile UserInfo userInfo;
    private static final AtomicBoolean verifying = new AtomicBoolean();

    public static void init(Context appContext, AppAntiStateChangeListener.IdVerifier verifier) {
        context = appContext.getApplicationContext();
        idVerifier = verifier;
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static void bindActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    // Starts the watch over the game's play; a player not verified yet is asked to verify first
    public static void start(String packageName) {
        if (!MiAntiConstants.antiEnabled) {
            return;
        }
        UserInfo user = userInfo;
        if (user != null) {
            Logger.i(TAG, "watching " + packageName + " for " + user);
        } else if (idVerifier != null && verifying.compareAndSet(false, true)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean verified = idVerifier.verify();
                    verifying.set(false);
                    Logger.i(TAG, "real-name check " + (verified ? "passed" : "not passed"));
                }
            }).start();
        }
    }
}
