/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): a loaded reward video. It
 * shows as a placeholder over the activity's content and plays to its end at once, which earns the reward; a tap on
 * it is a click, its close button closes it.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdView;

public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }

    private final MMAdReward reward;
    private RewardVideoAdInteractionListener listener;
    private StandInAdView view;

    MMRewardVideoAd(MMAdReward reward) {
        this.reward = reward;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final MMRewardVideoAd ad = this;
        view = new StandInAdView(activity, "Mi reward video", new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(ad);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed(ad);
            }
        });
        view.showOver(activity);
        StandInAdView.answer(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
                listener.onAdVideoComplete(ad);
                listener.onAdReward(ad, reward);
            }
        });
    }

    public void destroy() {
        if (view != null) {
            view.remove();
        }
    }
}
