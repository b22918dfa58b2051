/*
 * Defines the contract each analytics backend implements: start-up with a Context, purchase
 * reporting, events with no parameters, a string or a map, and hooks that follow the Activity
 * lifecycle.
 */
package analytics.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsProvider {

    public abstract boolean init(Context context);

    public abstract void pay(double value, double quantity, int amount);
    public abstract void pay(double value, String currency, int productId, double quantity, int amount);
    public abstract void event(Context context, String eventName, String eventParams);
    public abstract void event(Context context, String eventName, HashMap<String, String> eventParams);
    public abstract void event(Context context, String eventName);


    /**
     * Not abstract and has an empty body, so subclasses may override it but need not, and a call
     * on one that doesn't does nothing.
     */
    public void trackEvent(Context context, String eventType, HashMap<String, String> eventParams){

    }

    public abstract void onCreate(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onDestroy(Activity activity);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
