package app.ads.core.impl.ui;

import android.view.LayoutInflater;
import android.view.View;

import app.ads.sdk.AdSdkManager;

/**
 * Makes the view that shows under a splash ad from its layout; no layout, no view.
 */
public class SlotViewFactory {

    private static final SlotViewFactory factory = new SlotViewFactory();

    public static SlotViewFactory getFactory() {
        return factory;
    }

    public View createView(int layout, boolean attachToRoot) {
        if (layout == 0) {
            return null;
        }
        return LayoutInflater.from(AdSdkManager.getInstance().getApplication()).inflate(layout, null, attachToRoot);
    }
}
