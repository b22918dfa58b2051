package app.core.base.util.widget;

/**
 * Takes ad views off the screen, under the name this part of the ad code uses.
 */
public class VersionUtil extends app.ads.core.support.util.ViewUtils {
}
