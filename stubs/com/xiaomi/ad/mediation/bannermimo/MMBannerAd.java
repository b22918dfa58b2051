/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): a loaded banner. It shows
 * as a placeholder in the request's banner container; a tap on it is a click, its close button dismisses it.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdView;

public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);

        void onAdShow();
    }

    private final Activity activity;
    private final MMAdConfig config;

    MMBannerAd(Activity activity, MMAdConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        if (config.container == null) {
            listener.onAdRenderFail(MMAdError.RENDER_NO_CONTAINER, "no banner container");
            return;
        }
        StandInAdView view = new StandInAdView(activity, "Mi banner ad", new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        int height = config.viewHeight > 0 ? config.viewHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = config.viewWidth > 0 ? config.viewWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        config.container.addView(view, new ViewGroup.LayoutParams(width, height));
        StandInAdView.answer(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
