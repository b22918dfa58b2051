package app.sdk.common.util.display;

/**
 * Screen sizes for laying out ads, under the name this part of the ad code uses.
 */
public class DisplayUtil extends app.ads.core.support.util.DisplayUtils {
}
