package sdk.core.app.context.navigation;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application holder (app.sdk.core.env.agreement.ApplicationHolder) as the pay channels reach it: it also holds
 * the activity on screen and tells its listeners once the player's consent has started the SDK.
 */
public class ActivityHolder extends app.sdk.core.env.agreement.ApplicationHolder {

    /** Told the consent's result once the SDK has started. */
    public interface ResultListener {
        void onResult(int result);
    }

    private static final ActivityHolder instance = new ActivityHolder();

    private final List<ResultListener> listeners = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActivityHolder getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void registerListener(ResultListener listener) {
        listeners.add(listener);
    }

    public void dispatchResult(int result) {
        for (ResultListener listener : listeners) {
            listener.onResult(result);
        }
    }
}
