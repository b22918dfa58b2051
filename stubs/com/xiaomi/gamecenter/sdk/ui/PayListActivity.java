/*
 * Stand-in for the SDK's own cashier screen (the Mi pay SDK's list of pay methods), a billing service that cannot be
 * had. Nothing in this app opens it: payments go to the Game Center app's service. Its answers end the screen: a
 * payment it is asked to go on with is answered unpaid (-18003).
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.util.Log;

public class PayListActivity extends Activity {

    /** A limit check under way for the screen. */
    public static class LimitCheckCallback {
        public PayListActivity activity;
    }

    public static void onPayFailed(PayListActivity activity, int code, String message) {
        Log.i("PayListActivity", "not paid: " + code + " " + message);
        activity.finish();
    }

    public static void onPaySucceeded(PayListActivity activity, String result) {
        Log.i("PayListActivity", "paid: " + result);
        activity.finish();
    }

    public static void proceedPay(PayListActivity activity) {
        onPayFailed(activity, -18003, "");
    }

    public static void continuePay(PayListActivity activity) {
        onPayFailed(activity, -18003, "");
    }

    public static String getCallKey(PayListActivity activity) {
        return activity.getIntent().getStringExtra("callKey");
    }
}
