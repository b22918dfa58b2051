package app.core.base.common.api.ads;

/**
 * Told the account server's answer to a sign-in: code 0 when it succeeded.
 */
public interface LoginCallback {

    void onLogin(int code, String message);
}
