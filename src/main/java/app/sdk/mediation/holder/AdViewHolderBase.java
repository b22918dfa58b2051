package app.sdk.mediation.holder;

import android.content.Context;

import ads.mediation.base.AdItem;
import ads.mediation.base.core.AdViewHolder;

/**
 * A native ad's material under the name the feed platform code takes it by.
 */
public class AdViewHolderBase extends AdViewHolder {

    public AdViewHolderBase(Context context, AdItem item) {
        super(context, item);
    }
}
