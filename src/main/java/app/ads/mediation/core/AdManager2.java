package app.ads.mediation.core;

/**
 * The mediation core under the name the native image code uses.
 */
public class AdManager2 extends AdRegistry {
}
