/*
 * Abstract hook whose subclasses initialise themselves from the Application.
 */
package analytics.tracker;

import android.app.Application;

public abstract class AgreementNavigator {

    public abstract boolean init(Application application);

}
