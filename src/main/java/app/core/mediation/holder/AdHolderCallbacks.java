package app.core.mediation.holder;

import ads.mediation.base.core.AdViewHolder;

/**
 * What the template platform code asks to be told when the host registers a native ad's views.
 */
public class AdHolderCallbacks {

    public interface RegisterAdCallback extends AdViewHolder.ViewRegisterListener {
    }
}
