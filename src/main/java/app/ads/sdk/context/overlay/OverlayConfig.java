package app.ads.sdk.context.overlay;

/**
 * How a native popup marks itself: mode 0 shows its hint, any other its overlay and ad mark. No other mode is set.
 */
public class OverlayConfig {

    private static final OverlayConfig config = new OverlayConfig();

    public static OverlayConfig getConfig() {
        return config;
    }

    public int getMode() {
        return 0;
    }
}
