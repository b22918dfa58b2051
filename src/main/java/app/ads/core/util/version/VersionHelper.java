package app.ads.core.util.version;

/**
 * Takes ad views off the screen, under the name this part of the ad code uses.
 */
public class VersionHelper extends app.ads.core.support.util.ViewUtils {
}
