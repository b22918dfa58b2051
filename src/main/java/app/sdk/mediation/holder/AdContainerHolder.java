package app.sdk.mediation.holder;

import android.view.View;

/**
 * The view that a native ad is rendered into, as the platform code gets it when the host registers the ad's views.
 */
public class AdContainerHolder {

    private final View container;

    public AdContainerHolder(View container) {
        this.container = container;
    }

    public View getContainer() {
        return container;
    }
}
