package app.sdk.core.support.stats;

import android.content.Context;

/**
 * The ad code's sizes under the name this part of it uses.
 */
public class AdSdkConfig extends app.ads.core.support.common.AdSdkConfig {

    public AdSdkConfig(Context context) {
        super(context);
    }
}
