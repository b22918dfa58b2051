/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): a splash ad. A load shows
 * it at once as a placeholder in the request's splash container, or answers with an error for an empty slot id or
 * a missing container; a tap on it is a click, its close button skips it.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdView;

public class MMAdSplash {

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();

        void onError(MMAdError error);
    }

    private final Activity activity;
    private final String tagId;

    public MMAdSplash(Activity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError error = StandInAdView.checkTagId(tagId);
        if (error == null && config.container == null) {
            error = new MMAdError(MMAdError.RENDER_NO_CONTAINER, "no splash container");
        }
        if (error != null) {
            final MMAdError failure = error;
            StandInAdView.answer(new Runnable() {
                @Override
                public void run() {
                    listener.onError(failure);
                }
            });
            return;
        }
        StandInAdView view = new StandInAdView(activity, "Mi splash ad", new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdSkip();
            }
        });
        config.container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StandInAdView.answer(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
