/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): the reward a watched video
 * earns, as the request named it.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {

    public final String name;
    public final int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
