package app.sdk.core.env.agreement;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for the SDK parts that report without a context of their own
 * (EventReporter, SafeReporter, AppEnvironment). It is an analytics.tracker.AgreementNavigator, so the
 * application hands itself over through init(Application), as AnalyticsManager does for such plugins.
 */
public class AgreementNavigator extends analytics.tracker.AgreementNavigator {

    private static AgreementNavigator instance;
    private static Application application;

    public static AgreementNavigator getInstance() {
        if (instance == null) {
            instance = new AgreementNavigator();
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
