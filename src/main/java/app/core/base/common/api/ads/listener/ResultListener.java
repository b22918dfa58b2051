package app.core.base.common.api.ads.listener;

/**
 * Told each real-name registration: code 0 and the name registered.
 */
public interface ResultListener {

    void onResult(int code, String message);
}
