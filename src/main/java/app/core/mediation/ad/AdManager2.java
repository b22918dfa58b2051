package app.core.mediation.ad;

import app.ads.mediation.core.AdRegistry;

/**
 * The mediation core under the name this part of the platform code uses.
 */
public class AdManager2 extends AdRegistry {
}
