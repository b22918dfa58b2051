package app.sdk.core.base.service.callback;

/**
 * Told when a module's setup has finished.
 */
public interface SetupFinishedCallback {

    void onFinish();
}
