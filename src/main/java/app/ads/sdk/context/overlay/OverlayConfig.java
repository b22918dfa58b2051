package app.ads.sdk.context.overlay;

import app.ads.mediation.core.AdRegistry;

/**
 * How a native popup marks itself: mode 0 shows its hint, any other its overlay and ad mark (ad setting overlay_mode).
 */
public class OverlayConfig {

    private static final OverlayConfig config = new OverlayConfig();

    public static OverlayConfig getConfig() {
        return config;
    }

    public int getMode() {
        return AdRegistry.getInstance().getSetting("overlay_mode", 0);
    }
}
