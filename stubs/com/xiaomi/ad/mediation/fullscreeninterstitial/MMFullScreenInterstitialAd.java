/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): a loaded full-screen
 * interstitial. It shows as a placeholder over the activity's content; a tap on it is a click, its close button
 * closes it.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandInAdView;

public class MMFullScreenInterstitialAd {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener listener;
    private StandInAdView view;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final MMFullScreenInterstitialAd ad = this;
        view = new StandInAdView(activity, "Mi interstitial ad", new Runnable() {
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
            }
        });
    }

    public void onDestroy() {
        if (view != null) {
            view.remove();
        }
    }
}
