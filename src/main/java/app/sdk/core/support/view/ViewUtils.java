package app.sdk.core.support.view;

/**
 * Takes ad views off the screen, under the name this part of the ad code uses.
 */
public class ViewUtils extends app.ads.core.support.util.ViewUtils {
}
