package ads.mediation.common.util.view;

/**
 * Takes ad views off the screen, under the name this part of the ad code uses.
 */
public class ViewUtil extends app.ads.core.support.util.ViewUtils {
}
