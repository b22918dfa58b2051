package ads;

import android.content.Context;

import ads.mediation.base.AdItem;
import ads.mediation.base.core.AdViewHolder;

/**
 * A native ad's material under the name the configured native view takes it by.
 */
public class AdViewBinder extends AdViewHolder {

    public AdViewBinder(Context context, AdItem item) {
        super(context, item);
    }
}
