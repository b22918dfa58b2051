package app.ads.base.common.screen;

import app.ads.core.support.common.AdSdkConfig;

/**
 * The width a native ad's images are fetched at: the width its view laid out at, within the screen's.
 */
public class WidthCalculator {

    public static int computeWidth(AdSdkConfig config, int viewWidth) {
        return viewWidth > 0 ? Math.min(viewWidth, config.getScreenWidth()) : config.getScreenWidth();
    }
}
