package ads.mediation.base;

import android.app.Activity;
import android.view.View;

/**
 * Where an ad shows: the activity it shows in, and the place that takes the ad's view (describe), under the key the
 * platform code gives it.
 */
public abstract class AdViewHolderBase extends app.sdk.mediation.base.AdViewHolder {

    public abstract Activity getActivity();

    public abstract void describe(View view, String key);

    public void addView(View view, String key) {
        describe(view, key);
    }

    public void addAdView(View view, String key) {
        describe(view, key);
    }
}
