package app.notice;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.account.server.AccountServer;
import com.jalronor.RealNameRegisterActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.common.api.ads.LoginCallback;
import app.core.base.common.api.ads.listener.ResultListener;
import app.game.sdk.ui.lifecycle.TopActivityProvider;

/**
 * The account service's client: opens the real-name registration page, registers an account and signs in with the
 * account server, and tells its listeners of each registration. Answers come on the main thread.
 */
public class AccountApi {

    public interface ResultCallback {
        void describe(int code, String msg, int total);
    }

    private static final AccountApi api = new AccountApi();

    // the accounts that the server holds under the ID card of the last registration
    public int count;

    private final List<ResultListener> listeners = new ArrayList<>();

    public static AccountApi getApi() {
        return api;
    }

    public static AccountApi getInstance() {
        return api;
    }

    // An ID number's check character may be typed as a small x
    public static void checkIdCard(EditText idCard, boolean upperCase) {
        String text = idCard.getText().toString();
        if (upperCase && !text.equals(text.toUpperCase())) {
            idCard.setText(text.toUpperCase());
            idCard.setSelection(text.length());
        }
    }

    // Opens the registration page over the top activity; the listener (when given) and the registered listeners are
    // told the name of each account it registers
    public void show(int requestCode, final ResultListener listener) {
        MessageActivity.callback = new MessageActivity.MessageCallback() {
            @Override
            public void onMessage(String name) {
                for (ResultListener registered : listeners) {
                    registered.onResult(0, name);
                }
                if (listener != null) {
                    listener.onResult(0, name);
                }
            }
        };
        Activity top = TopActivityProvider.instance().topActivity();
        top.startActivityForResult(new Intent(top, RealNameRegisterActivity.class), requestCode);
    }

    public void register(ResultListener listener) {
        listeners.add(listener);
    }

    public void register(String name, String password, String phone, String idCard, final ResultCallback callback) {
        AccountServer.request("register", body("name", name, "password", password, "phone", phone, "idCard", idCard),
                new AccountServer.Callback() {
                    @Override
                    public void onAnswer(JSONObject answer) {
                        count = answer.optInt("total");
                        callback.describe(answer.optInt("code"), answer.optString("msg"), count);
                    }
                });
    }

    public void login(String name, String password, final LoginCallback callback) {
        AccountServer.request("login", body("name", name, "password", password), new AccountServer.Callback() {
            @Override
            public void onAnswer(JSONObject answer) {
                callback.onLogin(answer.optInt("code"), answer.optString("msg"));
            }
        });
    }

    private static JSONObject body(String... fields) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < fields.length; i += 2) {
                body.put(fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }
}
