package sdk.core.pay;

/**
 * Told once the pay channel's start check has come to an end.
 */
public interface StatusCallback {
    void onStatus();
}
