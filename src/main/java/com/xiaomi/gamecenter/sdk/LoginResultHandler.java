/*
 * Runs one login attempt and reports its outcome. It marks the user as logged out, packs the
 * auto-login flag and current account into a DataAction, and starts the login action. It then
 * blocks the calling thread until a LoginActionCallback built with the same lock wakes it.
 * Afterwards it reads the account and a step value from the action's extras, records tracking
 * numbers, updates MiCommplatform state and calls finishLoginProcess on the listener. Three result
 * codes that arrive without an account restart login through MiCommplatform instead and skip the
 * listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.PayFlagRegistry;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatDataManager;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class LoginResultHandler implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OnLoginProcessListener loginListener;
    public final boolean autoLogin;
    public final android.app.Activity activity;

    public LoginResultHandler(boolean autoLogin, Activity activity, OnLoginProcessListener loginListener) {
        this.autoLogin = autoLogin;
        this.activity = activity;
        this.loginListener = loginListener;
    }

    @Override
    public void run() {
        // The whole body runs only when the proxy result's a field is false; otherwise run does
        // nothing.
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).a) {
            // Cleared first so nothing treats the user as logged in while this attempt is pending;
            // the flag is set again once the result is known.
            MiCommplatform.IS_LOGGED_IN = false;
            // A new zero-length array serves only as this attempt's monitor and is handed to the
            // callback.
            byte[] lock = new byte[0];
            ActionTransfor.DataAction action = new ActionTransfor.DataAction();
            action.extras.putBoolean(StringDecoder.decode(new byte[]{}, 159), autoLogin);
            action.extras.putString(StringDecoder.decode(new byte[]{}, 190), SDKAccountUtil.currentAccount);
            String tag = StringDecoder.decode(new byte[]{}, 248);
            Logger.e(tag, StringDecoder2.decode(new byte[]{}, 223));
            PayFlagRegistry.setFlag(MiClassKey.LOGIN);
            // Blocks until the login callback releases the lock.
            synchronized (lock) {
                // startAction is called while holding the monitor. A callback that notifies under
                // the same monitor cannot do so until wait releases it, so a fast result is not
                // lost before the wait begins.
                ActionTransferUtils.startAction(activity, MiClassKey.LOGIN, action, new LoginActionCallback(this, action, lock), true);
                try {
                    // Any exception from wait, such as an interruption, is swallowed, and the code
                    // goes on to read whatever the extras hold.
                    lock.wait();
                } catch (Exception e) {
                }
            }
            PayFlagRegistry.clearFlag(MiClassKey.LOGIN);
            // The account and step are read back from the same extras object passed to the
            // callback; a null account is treated as a failed login below.
            MiAccountInfo account = action.extras.getParcelable(StringDecoder2.decode(new byte[]{}, 56));
            int step = action.extras.getInt(StringDecoder.decode(new byte[]{}, 253));
            OneTrackNumBean trackNumBean;
            if (account == null) {
                // Codes -17, -16 and -15 restart login with the static activity and listener,
                // passing null or a decoded string as the third argument, and then return. For
                // example, -16 leads to setTouch(false) and a new miLogin call, and this handler's
                // listener is never called.
                switch (action.resultCode) {
                    case -17:
                        MiCommplatform.getInstance().setTouch(false);
                        MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                        return;
                    case -16:
                        MiCommplatform.getInstance().setTouch(false);
                        MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, StringDecoder2.decode(new byte[]{}, 140));
                        return;
                    case -15:
                        MiCommplatform.getInstance().setTouch(false);
                        MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, StringDecoder2.decode(new byte[]{}, 33));
                        return;
                    default:
                        // Any other code without an account is tracked as 2047, then falls through
                        // to the failure reporting below.
                        trackNumBean = new OneTrackNumBean.Builder().num(2047).build();
                        DataCollectFactory.getInstance().trackNum(trackNumBean);
                        break;
                }
            } else {
                switch (action.resultCode) {
                    case 0:
                        try {
                            Logger.e(StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 56) + activity.getPackageName() + StringDecoder.decode(new byte[]{}, 251) + action.resultCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The step is sent as a string, so a step of 3 is tracked as "3".
                        trackNumBean = new OneTrackNumBean.Builder().num(20).step(String.valueOf(step)).build();
                        DataCollectFactory.getInstance().trackNum(trackNumBean);
                        trackNumBean = new OneTrackNumBean.Builder().num(2045).build();
                        DataCollectFactory.getInstance().trackNum(trackNumBean);
                        trackNumBean = new OneTrackNumBean.Builder().num(2100).build();
                        DataCollectFactory.getInstance().trackNum(trackNumBean);
                        // The new account is stored and the cached level and VIP info is cleared,
                        // so none from an earlier account remains.
                        MiCommplatform.getInstance().getMiAppInfo().setAccount(account);
                        MiFloatDataManager.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                        MiCommplatform.IS_LOGGED_IN = true;
                        MiFloatManager.getInstance().onLoginSucceeded();
                        break;
                    // With an account present, -12 is tracked as 10. Like every other non-zero
                    // code, it still leaves IS_LOGGED_IN true below, because that flag follows the
                    // account and not the code.
                    case -12:
                        trackNumBean = new OneTrackNumBean.Builder().num(10).build();
                        DataCollectFactory.getInstance().trackNum(trackNumBean);
                        break;
                    default:
                        trackNumBean = new OneTrackNumBean.Builder().num(2046).build();
                        DataCollectFactory.getInstance().trackNum(trackNumBean);
                        break;
                }
            }
            MiCommplatform.getInstance().setTouch(false);
            // Whether an account came back decides IS_LOGGED_IN here, overriding anything the
            // switch set.
            if (account == null) {
                MiCommplatform.IS_LOGGED_IN = false;
                tag = StringDecoder2.decode(new byte[]{}, 100);
                Logger.e(tag, StringDecoder.decode(new byte[]{}, 159));
            } else {
                MiCommplatform.IS_LOGGED_IN = true;
                tag = StringDecoder.decode(new byte[]{}, 198);
                Logger.e(tag, StringDecoder2.decode(new byte[]{}, 36));
            }
            // The listener receives the raw result code together with the account, which is null
            // on failure.
            loginListener.finishLoginProcess(action.resultCode, account);
        }
    }
}
