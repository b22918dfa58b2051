package app.sdk.core.env.agreement;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for the SDK parts that report without a context of their own
 * (EventReporter, SafeReporter, AppEnvironment). It is an analytics.tracker.AgreementNavigator, so the
 * application hands itself over through init(Application), as AnalyticsManager does for such plugins.
 */
public class ApplicationHolder extends analytics.tracker.AgreementNavigator {

    private static ApplicationHolder instance;
    private static Application application;

    public static ApplicationHolder getInstance() {
        if (instance == null) {
            instance = new ApplicationHolder();
        }
        return instance;
    }

    @Override
    public boolean init(Application app) {
        application = app;
        return true;
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }
}
