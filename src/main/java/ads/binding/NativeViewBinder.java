package ads.binding;

import android.view.ViewGroup;

import ads.mediation.base.core.AppHolder;

/**
 * The binder of a native ad's views under the name the configured native view uses.
 */
public class NativeViewBinder extends AppHolder.AdViewBinder {

    public NativeViewBinder(ViewGroup root) {
        super(root);
    }
}
