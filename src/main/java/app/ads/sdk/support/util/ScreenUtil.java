package app.ads.sdk.support.util;

/**
 * Screen sizes for laying out ads, under the name this part of the ad code uses.
 */
public class ScreenUtil extends app.ads.core.support.util.DisplayUtils {
}
