/*
 * Part of the stand-in for the publisher's ad-position SDK (celb), which cannot be had here: the kinds of ad.
 */
package celb.work;

public enum ADType {
    Banner, Interstitial, Video
}
