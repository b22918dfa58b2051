/*
 * Part of the stand-in for the publisher's ad-position SDK (celb), which cannot be had here: the cache key of the
 * reward flag.
 */
package celb.utils;

public class Constants {

    public static final String Keys = "celb_reward_flag";
}
