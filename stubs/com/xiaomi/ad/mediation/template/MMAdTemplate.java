/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): a template ("message") ad
 * request. A load answers with one ad for any slot id, and with an error for an empty one.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdView;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    private final Context context;
    private final String tagId;

    public MMAdTemplate(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        final MMAdError error = StandInAdView.checkTagId(tagId);
        StandInAdView.answer(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onTemplateAdLoadError(error);
                } else {
                    listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(context, config)));
                }
            }
        });
    }
}
