package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.jar.watcher.AppWatcher;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.gamecenter.sdk.utils.SdkVersionUtil;

import java.lang.ref.WeakReference;

import app.logging.Logger;
import app.xml.settings.ReportClient;

/**
 * The Mi game-center SDK's facade: it starts the SDK once the player has agreed to the terms, and runs each call the
 * game makes (sign-in, payment, delivery report, exit) as a task that talks to the Game Center app's service.
 */
public class MiCommplatform {

    public static final String TAG = "MiCommplatform";

    public static boolean IS_LOGGED_IN;
    public static Application sApplication;
    public static MiAppInfo appInfo;
    public static final Object serviceLock = new Object();
    public static Handler MainHandler;
    public static WeakReference<Activity> foregroundActivity;
    public static SdkInitResult.CrashNotice crashNotice;
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;
    public static OnExitListner sOnExitListner;

    private static final MiCommplatform instance = new MiCommplatform();

    // a sign-in or payment is under way
    private volatile boolean touch;

    public static MiCommplatform getInstance() {
        return instance;
    }

    // The SDK's start: the game's entry with the Game Center, the device facts, the service connection (its dialogs,
    // AntiDialogHelper), the anti-addiction watch and its real-name check, the notices' statistics, the messages, the
    // watch over the app's activities (float ball, marquee), the server's start answer and its fault notice
    public void onUserAgreed(Activity activity) {
        sApplication = activity.getApplication();
        MainHandler = new Handler(Looper.getMainLooper());
        if (appInfo == null) {
            appInfo = new MiAppInfo();
            appInfo.setAppId(ReportClient.get().getString("mi_app_id"));
        }
        AntiDialogHelper.getInstance().init(sApplication);
        SDKConnection.getInstance().setCallback(AntiDialogHelper.getInstance());
        MiAntiSDK.init(sApplication, new VerifyIdAntiListener(this));
        NoticeManager.getInstance().setTrackListener(new NoticeTracker(this));
        SDKMessageManager.getInstance().setListener(new MiFloatMessageCallback(this, sApplication));
        AppWatcher.watch(sApplication, activity, new AppWatcherListener(this));
        SDKConnection.getInstance().connect(sApplication, appInfo);
        AppExecutors.getInstance().getWorkExecutor().execute(new SdkInitTask(this, appInfo, sApplication));
        AppExecutors.getInstance().getWorkExecutor().execute(new FaultNoticeTask(this, appInfo));
        AppExecutors.getInstance().backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DeviceInfo.init(sApplication);
            }
        });
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        miLogin(activity, listener, null);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        setTouch(true);
        AppExecutors.getInstance().getWorkExecutor().execute(new LoginTask(activity, listener, LoginType.DEFAULT, extra));
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        setTouch(true);
        AppExecutors.getInstance().getWorkExecutor().execute(new PayProcessTask(activity, info, listener));
    }

    public void miReportOrder(MiReportOrder order) {
        AppExecutors.getInstance().backgroundExecutor().execute(new ReportOrderTask(this, order));
    }

    // The exit dialog; its confirm button tells the listener 10001
    public void miAppExit(Activity activity, OnExitListner listener) {
        sOnExitListner = listener;
        MainHandler.post(new ExitConfirmDialog(this, activity));
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public MiAccountInfo getMiAccountInfo() {
        return appInfo == null ? null : appInfo.getAccount();
    }

    // the SDK's version, told to the Game Center with each call
    public String getVersion() {
        return SdkVersionUtil.getVersionTag();
    }

    // The Game Center asks the player to update it
    public void sendToastMsg() {
        Activity activity = sLoginActivity;
        if (activity != null) {
            MainHandler.post(new ToastRunnable(activity));
        }
    }

    // the player's id with the Game Center's community: the signed-in account's
    public String getFuidFromService() {
        MiAccountInfo account = getMiAccountInfo();
        return account == null ? null : account.getUid();
    }

    // the game-prop account comes from the Milink service, which this SDK core does not reach
    public MilinkAccountProps getMilinkAccountProps() {
        return null;
    }

    // A pay answer carries no account, so it never tells of another player
    public boolean checkUserChanged(Activity activity, int code) {
        return false;
    }

    public void sendLogToSDKSerivce(String log) {
        Logger.d(TAG, log);
    }

    // The Game Center checks the game's updates itself once it is connected
    public void checkUpdateForGame() {
        Logger.d(TAG, "update check left to the Game Center");
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    // Opens one of the SDK's screens over the game
    public static void jumpActivity(Activity activity, Class<?> screen, SdkInitResult.CrashNotice notice) {
        activity.startActivity(new Intent(activity, screen));
    }

    public static boolean isSdkServiceExist(Context context) {
        return DeviceInfo.getPackageInfo(context, DeviceInfo.hostPackageName, 0) != null;
    }

    // The crash notice stops the game in front, as the activity watcher stops each game screen while it is on
    public static void showCrashFloat(Activity activity, SdkInitResult.CrashNotice notice) {
        Logger.i(TAG, "crash notice for " + activity);
        jumpActivity(activity, ForceInterceptActivity.class, notice);
    }
}
