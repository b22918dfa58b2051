package app.sdk.core.base.service.api;

import android.app.Application;
import android.content.Context;

import app.sdk.core.base.service.callback.SetupFinishedCallback;

/**
 * A module's hooks into the application's start.
 */
public interface ApplicationHooks {

    void attach(Application app);

    void setUp(Context attachContext);

    /**
     * Registers the callback told when the module's setup has finished.
     */
    void register(SetupFinishedCallback callback);
}
