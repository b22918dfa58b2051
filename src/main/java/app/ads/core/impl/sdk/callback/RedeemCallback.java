package app.ads.core.impl.sdk.callback;

/**
 * What a CD-key redeem is handed while its answer is awaited (the redeem's caller hands an empty one).
 */
public interface RedeemCallback {
}
