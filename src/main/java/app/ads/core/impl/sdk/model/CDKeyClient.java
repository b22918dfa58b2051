package app.ads.core.impl.sdk.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cdkey.server.CDKeyServer;
import com.deviceinfo.DeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.impl.sdk.callback.RedeemCallback;
import app.cdkey.AdEvent;

/**
 * The CD-key client: sends a code to the CD-key server, looks for the server's answer until it has come, and hands
 * the result to the game (AdEvent 14: "0" or "1", the code, the server's message).
 */
public class CDKeyClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String code;
    private JSONObject answer;

    public void describe(Context context, String code) {
        this.code = code;
        answer = null;
        JSONObject request = new JSONObject();
        try {
            request.put("app", context.getPackageName()).put("device", DeviceInfo.getDeviceId()).put("code", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        CDKeyServer.redeem(request, new CDKeyServer.Callback() {
            @Override
            public void onAnswer(JSONObject answer) {
                CDKeyClient.this.answer = answer;
            }
        });
    }

    // Looks for the answer every pollMs
    public void active(final int pollMs, final RedeemCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (answer == null) {
                    handler.postDelayed(this, pollMs);
                } else {
                    report(answer.optInt("code") == 0, answer.optString("msg"));
                }
            }
        }, pollMs);
    }

    public void report(boolean ok, String msg) {
        EventBus.getDefault().post(new AdEvent(14, ok ? "0" : "1", code, msg));
    }
}
