package lib.sdk.core.lib;

/**
 * A native ad's material under the name the splash activity takes it by; every material
 * ({@link ads.mediation.base.core.AdViewHolder}) is one.
 */
public abstract class NativeAdMaterial {
}
