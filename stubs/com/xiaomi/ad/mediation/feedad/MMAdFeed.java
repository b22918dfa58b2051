/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): a feed (self-rendered
 * native) ad request. A load answers with one ad's material for any slot id, and with an error for an empty one.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdView;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    private final String tagId;

    public MMAdFeed(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        final MMAdError error = StandInAdView.checkTagId(tagId);
        StandInAdView.answer(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onFeedAdLoadError(error);
                } else {
                    listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(tagId)));
                }
            }
        });
    }
}
