/*
 * Runs one payment and reports a result code to the listener. Unless the ROM name matches one of
 * two names, it first starts an activity in the host package. It then checks the SDK connection,
 * calls miUniPay with the buy info and maps the outcome. Invalid info, no connection, code -18008
 * and exceptions are all reported as -18003 after SDKPaymentUtil.onPayFailed. The finally block
 * calls setTouch(false) on every exit.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/**
 * 支付业务处理任务
 */
public class PayProcessTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiBuyInfo info;
    public final OnPayProcessListener listener;

    public PayProcessTask(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        this.activity = activity;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).a) {
            return;
        }
        OSUtils.ROM rom = OSUtils.getRom();
        // The ROM name is compared case-insensitively; the activity is started only when it
        // matches neither name.
        if (!StringDecoder.adLimit(new byte[]{}, 13).equalsIgnoreCase(rom.name()) && !StringDecoder.adLimit(new byte[]{}, 36).equalsIgnoreCase(rom.name())) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(DeviceInfo.hostPackageName, StringDecoder2.decode(new byte[]{}, 248));
            try {
                intent.setComponent(componentName);
                intent.setAction(StringDecoder2.decode(new byte[]{}, 80));
                this.activity.startActivity(intent);
                // Waits 500 ms after starting the activity, blocking the thread running this task.
                // If startActivity throws, the wait is skipped and the payment still goes ahead.
                Thread.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MiCommplatform miCommplatform = MiCommplatform.getInstance();
        try {
            if (this.info.isValid()) {
                // Any nonzero status counts as failure, and the service is not called.
                if (SDKConnection.checkConnection() != 0) {
                    miCommplatform.setTouch(false);
                    SDKPaymentUtil.onPayFailed();
                    this.listener.finishPayProcess(-18003);
                    return;
                }
                int miUniPay = SDKConnection.getService().miUniPay(this.info, miCommplatform.getVersion(), null);
                miCommplatform.setTouch(false);
                // After sendToastMsg, -18008 is reported to the listener as -18003, not as the raw
                // code.
                if (miUniPay == -18008) {
                    miCommplatform.sendToastMsg();
                    SDKPaymentUtil.onPayFailed();
                    this.listener.finishPayProcess(-18003);
                    return;
                }
                // When checkUserChanged returns true, run returns without calling the listener or
                // logging the code.
                if (!miCommplatform.checkUserChanged(this.activity, miUniPay)) {
                    // Only 0 counts as success; it records tracking events 153 and 3091 before
                    // onPaySuccess.
                    if (miUniPay == 0) {
                        OneTrackNumBean bean = new OneTrackNumBean.Builder().num(153).eventType(StringDecoder2.decode(new byte[]{}, 125)).build();
                        DataCollectFactory.getInstance().trackNum(bean);
                        OneTrackNumBean bean2 = new OneTrackNumBean.Builder().num(3091).eventType(StringDecoder2.decode(new byte[]{}, 255)).build();
                        DataCollectFactory.getInstance().trackNum(bean2);
                        SDKAccountUtil.onPaySuccess(this.activity);
                    } else {
                        SDKPaymentUtil.onPayFailed();
                    }
                    // Any other code reaches the listener unchanged and is then logged as a prefix
                    // followed by the code. For example, 7 is reported as 7.
                    this.listener.finishPayProcess(miUniPay);
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.adLimit(new byte[]{}, 30));
                    sb.append(miUniPay);
                    miCommplatform.sendLogToSDKSerivce(sb.toString());
                    return;
                }
                return;
            }
            // Reached only when info.isValid() is false.
            miCommplatform.setTouch(false);
            SDKPaymentUtil.onPayFailed();
            this.listener.finishPayProcess(-18003);
        } catch (Exception e) {
            miCommplatform.sendLogToSDKSerivce(StringDecoder2.decode(new byte[]{}, 92) + e.toString());
            e.printStackTrace();
            // The failure report has its own try, so an exception from the listener is printed
            // instead of escaping run.
            try {
                miCommplatform.setTouch(false);
                SDKPaymentUtil.onPayFailed();
                this.listener.finishPayProcess(-18003);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } finally {
            // Runs after the early returns too, so touch is turned off even when listener code
            // throws.
            miCommplatform.setTouch(false);
        }
    }
}
