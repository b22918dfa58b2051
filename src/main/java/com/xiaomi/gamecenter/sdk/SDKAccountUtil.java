package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

/**
 * The signed-in account on the SDK's side: the in-SDK sign-in when the Game Center app is missing, and what follows a
 * sign-in or a payment.
 */
public class SDKAccountUtil {

    // the last account signed in, offered again by the in-SDK sign-in
    public static String currentAccount;

    public static void startLogin(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        AppExecutors.getInstance().getWorkExecutor().execute(new LoginResultHandler(true, activity, listener));
    }

    public static void onLoginSuccess() {
        if (MiCommplatform.getInstance().getMiAccountInfo() != null) {
            currentAccount = MiCommplatform.getInstance().getMiAccountInfo().getUid();
        }
    }

    // After a payment the account's balance is the Game Center's to show; the account itself stays
    public static void refreshAccount(Activity activity) {
        onLoginSuccess();
    }

    public static void onPaySuccess(Activity activity) {
        refreshAccount(activity);
        SDKPaymentUtil.reset();
    }
}
