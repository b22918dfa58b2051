/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): a loaded template ad. It
 * shows as a placeholder in the request's template container; a tap on it is a click, its close button dismisses it.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdView;

public class MMTemplateAd {

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onError(MMAdError error);

        void onAdRenderFailed();
    }

    private final Context context;
    private final MMAdConfig config;
    private StandInAdView view;

    MMTemplateAd(Context context, MMAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        if (config.container == null) {
            listener.onAdRenderFailed();
            return;
        }
        view = new StandInAdView(context, "Mi template ad", new Runnable() {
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
        config.container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        StandInAdView.answer(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        if (view != null) {
            view.remove();
        }
    }
}
