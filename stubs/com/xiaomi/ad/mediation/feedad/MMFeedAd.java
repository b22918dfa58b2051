/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): a feed ad's material,
 * which the app renders itself. Its texts are placeholders, its one image has no server behind it and it has no video
 * or logo of its own. Once the app registers its views, a tap on any of its click views is a click.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.StandInAdView;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int duration);

        void onProgressUpdate(long current, long total);
    }

    private final String tagId;
    private boolean destroyed;

    MMFeedAd(String tagId) {
        this.tagId = tagId;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getCTAText() {
        return "Open";
    }

    public String getBrand() {
        return "Mi";
    }

    public String getTitle() {
        return "Mi feed ad";
    }

    public String getDescription() {
        return "";
    }

    public MMAdImage getIcon() {
        return new MMAdImage("");
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage("mimo://" + tagId + "/image"));
    }

    public View getVideoView(Context context) {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }

    public void registerView(Context context, ViewGroup container, View adView, List<View> creativeViews,
                             List<View> clickViews, FrameLayout.LayoutParams logoParams,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        final MMFeedAd ad = this;
        if (container == null) {
            listener.onAdError(ad, new MMAdError(MMAdError.RENDER_NO_CONTAINER, "no feed container"));
            return;
        }
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!destroyed) {
                        listener.onAdClicked(ad);
                    }
                }
            });
        }
        StandInAdView.answer(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
            }
        });
    }
}
