package app.ads.ui.render;

import android.view.ViewGroup;

import ads.mediation.base.core.AppHolder;

/**
 * The binder of a native ad's views under the name the popup native view uses.
 */
public class ViewBinders {

    public static class AdViewBinder extends AppHolder.AdViewBinder {

        public AdViewBinder(ViewGroup root) {
            super(root);
        }
    }
}
