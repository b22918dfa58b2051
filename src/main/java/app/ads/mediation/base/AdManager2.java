package app.ads.mediation.base;

import app.ads.mediation.core.AdRegistry;

/**
 * The mediation core under the name this part of the platform code uses.
 */
public class AdManager2 extends AdRegistry {
}
