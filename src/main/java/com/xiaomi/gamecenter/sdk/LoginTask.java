/*
 * Runs one login attempt and reports its outcome through the listener's finishLoginProcess, using
 * -102 for the connection, null-result, -18008 and exception failures. It clears the logged-in
 * flag, and on ROMs other than two named ones it first starts a host activity and pauses for half
 * a second. It then checks the SDK connection and calls miLogin on the bound service under
 * MiCommplatform.serviceLock, passing the login type, the optional extra and one fixed entry. The
 * result decides the tracking numbers, float-window state, cached account and follow-up work such
 * as the fuid and AccountInfoTask. If an exception escapes while the SDK service is missing, it
 * waits for the activity to regain focus and hands the login to SDKAccountUtil once the service
 * has appeared.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiCheatManager;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatDataManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class LoginTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final LoginType loginType;
    public final String extra;
    public final OnLoginProcessListener listener;//不允许爲空

    public LoginTask(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.extra = extra;
    }

    public void run() {
        // When PatchProxy reports the call as supported, the whole login attempt is skipped and
        // the listener is never called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], Void.TYPE).isSupported) return;
        LoginResult loginResult = null;
        MiAccountInfo miAccountInfo = null;
        try {
            Logger.d(Logger.DEF_TAG, StringDecoder.decodeString(new byte[]{24, 108, 13, 127, 11, 43, 71, 40, 79, 38, 72, 104, 10, 115, 83, 32, 69, 55, 65, 40, 75, 46}, 107));
            // Cleared before any other step, so a failed or thrown attempt leaves the flag false;
            // it is set to true only in the account branch further down.
            MiCommplatform.IS_LOGGED_IN = false;//登录开始设置为false
            OSUtils.ROM rom = OSUtils.getRom();
            // The host component is launched only when the ROM name matches neither of the two
            // names. The 500 ms sleep gives it time to start, and any error here is printed and
            // ignored so that login still goes on.
            if (!StringDecryptKt.decryptString(new byte[]{}, 216).equalsIgnoreCase(rom.name())) {
                if (!StringDecryptKt.decryptString(new byte[]{}, 218).equalsIgnoreCase(rom.name())) {
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName(DeviceInfo.hostPackageName, StringDecoder.decodeString(new byte[]{}, 156));
                    try {
                        intent.setComponent(componentName);
                        intent.setAction(StringDecoder.decodeString(new byte[]{}, 83));
                        activity.startActivity(intent);
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            MiCommplatform miCommplatform = MiCommplatform.getInstance();
            // A nonzero connection check ends the attempt before any service call, tracked as 4010
            // and reported as -102.
            if (SDKConnection.checkConnection() != 0) {
                miCommplatform.setTouch(false);
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(4010).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                    .num(2011)
                    .build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
            Bundle bundle = new Bundle();
            // The bundle always carries the login type and one fixed entry; the extra is added
            // only when it is non-empty.
            bundle.putString(StringDecoder.decodeString(new byte[]{}, 31), loginType.toString());
            if (!TextUtils.isEmpty(extra)) {
                bundle.putString(StringDecoder.decodeString(new byte[]{}, 52), extra);
            }
            bundle.putString(StringDecoder.decodeString(new byte[]{}, 42), StringDecryptKt.decryptString(new byte[]{}, 213));
            // Holding serviceLock keeps this service call and the account update together. A -116
            // errcode leaves miAccountInfo null, so the account already held in MiAppInfo is not
            // replaced.
            synchronized (MiCommplatform.serviceLock) {
                Logger.e(MiCommplatform.TAG, StringDecryptKt.decryptString(new byte[]{}, 163));
                loginResult = SDKConnection.getService().miLogin(miCommplatform.getVersion(), null, bundle);
                Logger.e(MiCommplatform.TAG, StringDecryptKt.decryptString(new byte[]{}, 11));
                if (loginResult != null && loginResult.getErrcode() != -116)
                    miAccountInfo = loginResult.getAccount();
                if (miAccountInfo != null)
                    miCommplatform.getMiAppInfo().setAccount(miAccountInfo);
            }
            Logger.d(StringDecoder.decodeString(new byte[]{}, 28) + loginResult);
            // The result is handed to the float data manager before the null check, so it may
            // receive null.
            MiFloatDataManager.getInstance().setLoginResult(loginResult);
            oneTrackNumBean = new OneTrackNumBean.Builder()
                    .num(2012)
                    .build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
            miCommplatform.setTouch(false);
            // A null result and errcode -18008 both end with -102. The -18008 case also shows a
            // toast and is tracked as 4011 rather than 4012.
            if (loginResult == null) {
                oneTrackNumBean = new OneTrackNumBean.Builder()
                        .num(4012)
                        .build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
            if (loginResult.getErrcode() == -18008) {
                miCommplatform.sendToastMsg();
                oneTrackNumBean = new OneTrackNumBean.Builder()
                        .num(4011)
                        .build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
            // Errcode 0 tracks 20 and 2100 with the uid, starts anti-cheat and publishes the fuid.
            // A fuid that is empty, or that fails Long.parseLong such as "abc", is stored as 0.
            if (loginResult.getErrcode() == 0) {
                oneTrackNumBean = new OneTrackNumBean.Builder()
                        .num(20)
                        .step(loginResult.getAccount().getUid())
                        .build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                oneTrackNumBean = new OneTrackNumBean.Builder()
                        .num(2100)
                        .step(loginResult.getAccount().getUid())
                        .build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                String fuid = miCommplatform.getFuidFromService();
                AntiCheatManager.getInstance().start();
                DataCollectFactory.getInstance().updateFuid(fuid);
                if (!TextUtils.isEmpty(fuid))
                    try {
                        GeneralStatInfo.setFuid(Long.parseLong(fuid));
                    } catch (Exception e) {
                        GeneralStatInfo.setFuid(0);
                    }
                else
                    GeneralStatInfo.setFuid(0);
            } else {
                // Any other errcode, including -116, is tracked as 4012 and marks the float window
                // as failed, but the listener still receives the real errcode below.
                oneTrackNumBean = new OneTrackNumBean.Builder()
                        .num(4012)
                        .build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                MiFloatManager.getInstance().onLoginFailed();
            }
            // For any errcode but -116, the account steps run whenever an account came back, and
            // the listener gets the result's own account. For -116 it gets the account
            // MiCommplatform already holds.
            if (loginResult.getErrcode() != -116) {
                if (miAccountInfo != null) {
                    //清空登录后的缓存信息
                    MiFloatDataManager.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                    //获取当前账号的游戏道具账号
                    MilinkAccountProps accountProps = miCommplatform.getMilinkAccountProps();
                    if (accountProps != null) {
                        MiFloatDataManager.getInstance().setMilinkAccountProps(accountProps);
                    }
                    // Account details are loaded on the shared executor so this thread is not held
                    // up. IS_LOGGED_IN becomes true only after the connection and SDKAccountUtil
                    // have been told of the success.
                    HyUtils.getExecutor().submit(new AccountInfoTask(this, miAccountInfo));
                    SDKConnection.getInstance().onLoginSuccess();
                    SDKAccountUtil.onLoginSuccess();
                    MiCommplatform.IS_LOGGED_IN = true;
                    MiFloatManager.getInstance().onLoginSucceeded();
                }
                Logger.e(StringDecryptKt.decryptString(new byte[]{}, 222), StringDecoder.decodeString(new byte[]{}, 158) + loginResult.getErrcode() + StringDecoder.decodeString(new byte[]{}, 87) + (loginResult.getAccount() == null));
                listener.finishLoginProcess(loginResult.getErrcode(), loginResult.getAccount());
            } else {
                Logger.e(StringDecoder.decodeString(new byte[]{}, 124), StringDecryptKt.decryptString(new byte[]{}, 173) + loginResult.getErrcode() + StringDecoder.decodeString(new byte[]{}, 38) + (miCommplatform.getMiAccountInfo() == null));
                listener.finishLoginProcess(loginResult.getErrcode(), miCommplatform.getMiAccountInfo());
            }
        } catch (Exception e) {
            Logger.e(Logger.getStackTraceString(e));
            // setTouch(false) is also called in finally, so it is reset on every exit, including
            // early returns.
            MiCommplatform.getInstance().setTouch(false);
            // With the SDK service present, the exception counts as a login failure, tracked as
            // 4013 with its stack trace.
            if (MiCommplatform.isSdkServiceExist(activity)) {
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                        .num(4013)
                        .exStack(Logger.getStackTraceString(e))
                        .build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
            } else {
                //sdk不存在
                try {
                    // Polls every 500 ms until the activity has window focus or is finishing. An
                    // interrupt restores the interrupt flag and stops the wait, and the service is
                    // then checked again.
                    while (!activity.hasWindowFocus() && !activity.isFinishing()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                    if (MiCommplatform.isSdkServiceExist(activity)) {
                        //sdk存在
                        OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                                .num(2010)
                                .build();
                        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                        // The retry starts a new login with the same listener, type and extra, so
                        // this task does not call the listener itself on this path.
                        SDKAccountUtil.startLogin(activity, listener, loginType, extra);
                    } else {
                        //sdk还是不存在
                        OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                                .num(4014)//sdk依旧不存在
                                .build();
                        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                        listener.finishLoginProcess(-102, null);
                        MiFloatManager.getInstance().onLoginFailed();
                    }
                } catch (Exception e1) {
                    // Any error while waiting or retrying falls back to -102 and a failed float
                    // window.
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    e1.printStackTrace();
                }
            }
        } finally {
            MiCommplatform.getInstance().setTouch(false);
        }
    }
}
