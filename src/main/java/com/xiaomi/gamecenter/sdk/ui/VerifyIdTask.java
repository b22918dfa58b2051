/*
 * Sends the session, app id, uid, real name and id number from MiVerifyActivity to the
 * identity-verification request. Depending on the reply, it hands the user's age and limit status
 * to the anti-addiction SDK and starts it. request.execute() runs inside run(), so it blocks
 * whichever thread executes this Runnable. The reply is parsed into MessageVerifyId, and the SDK
 * is started only when the user is marked limited or the error code is 407.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;

public class VerifyIdTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;
    @Override
    public void run() {

        if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1046, new Class[]{}, Void.TYPE).a) {
            return;
        }
        MessageRequestNewVerifyId request = new MessageRequestNewVerifyId(activity,
                MiVerifyActivity.getSession(activity),
                MiCommplatform.getInstance().getMiAppInfo().getAppId(),
                MiVerifyActivity.getUid(activity),
                MiVerifyActivity.getRealName(activity),
                MiVerifyActivity.getIdNumber(activity));

        String result = request.execute();

        // age defaults to empty and limited to false, so a request that fails still leaves neutral
        // values for the checks below.
        MessageVerifyId verifyId = null;
        String age = "";
        int errCode;
        boolean limited = false;
        if (TextUtils.isEmpty(result)) {
            errCode = -1;
        } else {
            try {
                JSONObject json = new JSONObject(result);
                verifyId = new MessageVerifyId(json);
                errCode = verifyId.getErrCode();
                limited = verifyId.isLimited();
                age = verifyId.getAge();
                Logger.e(StringDecoder.decryptString(new byte[]{}, 65), String.valueOf(errCode));
            } catch (JSONException e) {
                e.printStackTrace();
                errCode = -2;
            }
        }

        if (verifyId == null) {
            errCode = -3;
        }

        UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUid(activity)),
                String.valueOf(MiVerifyActivity.getIdNumber(activity)),
                MiVerifyActivity.getRealName(activity));
        userInfo.setAge(age);

        // Examples: a reply with limited true reports 2027 and marks the user limited, whatever
        // errCode is. A reply with limited false and errCode 407 marks the user not limited. Any
        // other case, including every failed request, where verifyId stays null and errCode ends
        // as -3, returns without updating or starting the anti-addiction SDK.
        if (limited) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setLimited(true);
        } else if (errCode == 407) {
            userInfo.setLimited(false);
        } else {
            return;
        }

        MiAntiSDK.setUserInfo(userInfo);
        // start receives the package name of the activity doing the verification, and it is called
        // only after setUserInfo.
        MiAntiSDK.start(this.activity.getPackageName());
    }

    public VerifyIdTask(MiVerifyActivity activity) {
        this.activity = activity;
    }
}
