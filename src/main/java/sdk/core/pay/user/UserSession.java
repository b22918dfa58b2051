package sdk.core.pay.user;

import app.feature.monitor.callback.CallbackResult;

/**
 * The player signed in through the pay channel: id (data), nickname (message) and session (status).
 */
public class UserSession {

    private static final UserSession instance = new UserSession();

    private CallbackResult result;

    public static UserSession getInstance() {
        return instance;
    }

    public void setResult(CallbackResult result) {
        this.result = result;
    }

    public CallbackResult getResult() {
        return result;
    }
}
