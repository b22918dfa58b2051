package app.sdk.mediation.base;

/**
 * The host container of an ad under the name the feed manager takes it by; the container is
 * {@link ads.mediation.base.AdViewHolderBase}.
 */
public abstract class AdViewHolder {
}
