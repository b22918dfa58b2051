/*
 * Shows a full-screen splash ad for an item whose id arrives as an int intent extra, and finishes
 * at once when that extra is absent. onCreate fetches the ad material for the id, wraps it in a
 * SplashAdView and registers a holder whose callback puts the rendered content and the loader's
 * bottom view into two layout containers. startAdCountdown then runs a 15-second countdown, after
 * which the action button takes the countdown view's place. Tapping that button hands off to the
 * loader, reports a click for the item and closes the screen.
 */
package com.daldavel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.yh.zdbb.mi.R;
import com.widget.CountdownView;

import app.logging.Logger2;
import app.asset.crypto.AsyncRunner;
import lib.sdk.core.lib.ad.SplashAdView;
import ads.mediation.base.AdViewHolderBase;
import lib.sdk.core.core.AdClickReporter;
import lib.sdk.core.core.SplashMaterialProvider;
import app.crypto.codec.text.strings.StringDecoder;
import lib.sdk.core.lib.NativeAdMaterial;

public class SplashAdActivity extends Activity {

    public static final String TAG = SplashAdActivity.class.getSimpleName();

    /**
     * Holds the intent extra value, where -1 means the extra was missing and the activity finishes
     * before any other field is set.
     */
    public int itemId;
    public NativeAdMaterial adData;
    /**
     * Set back to null after the first handled tap on the action button, so later taps do nothing.
     */
    public SplashAdView adLoader;
    public LinearLayout titleContainer;
    public LinearLayout imageContainer;
    public CountdownView countdownView;
    public ImageView actionButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.describe(TAG, StringDecoder.decodeString(new byte[]{}, 212));
        setContentView(R.layout.ugl);
        // The default of -1 marks a missing extra, which the check below tests for.
        itemId = getIntent().getIntExtra(StringDecoder.decodeString(new byte[]{}, 29), -1);
        if (itemId == -1) {
            Logger2.describe(TAG, StringDecoder.decodeString(new byte[]{}, 186));
            this.finish();
            return;
        }
        // Material is looked up by item id from a shared provider, and the cast throws
        // ClassCastException if the result is not a NativeAdMaterial.
        adData = (NativeAdMaterial) SplashMaterialProvider.classExists().accountInfo(itemId);
        adLoader = new SplashAdView(this, adData);

        titleContainer = findViewById(R.id.c9x);
        imageContainer = findViewById(R.id.img);
        countdownView = findViewById(R.id.j_f);
        actionButton = findViewById(R.id.g2m);

        // The countdown below starts right after this registration and does not wait for the
        // callback.
        adLoader.active(new AdViewHolderBase() {

            @Override
            public Activity getActivity() {
                return SplashAdActivity.this;
            }

            @Override
            public void describe(View contentView, String callback) {

                // Content with no layout params gets match-parent FrameLayout params, and params
                // already present are kept as they are.
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                contentView.setLayoutParams(layoutParams);
                // Both containers are cleared first, so a repeated callback replaces the content
                // and bottom view instead of adding a second copy.
                titleContainer.removeAllViews();
                titleContainer.addView(contentView);

                imageContainer.removeAllViews();
                imageContainer.addView(adLoader.getBottomView());

            }
        });
        startAdCountdown();

    }


    /**
     * These static accessors let the anonymous listeners and runnables read and write fields
     * through an explicit activity reference.
     */
    public static SplashAdView getAdLoader(SplashAdActivity ref) {
        return ref.adLoader;
    }

    public static SplashAdView setAdLoader(SplashAdActivity ref, SplashAdView value) {
        return ref.adLoader = value;
    }

    public static int getItemId(SplashAdActivity ref) {
        return ref.itemId;
    }

    public static ImageView getActionButton(SplashAdActivity ref) {
        return ref.actionButton;
    }

    public static CountdownView getCountdownView(SplashAdActivity ref) {
        return ref.countdownView;
    }

    public static LinearLayout getTitleContainer(SplashAdActivity ref) {
        return ref.titleContainer;
    }

    public static LinearLayout getImageContainer(SplashAdActivity ref) {
        return ref.imageContainer;
    }

    public final void startAdCountdown() {

        // This delay and the countdown length are both 15000 ms, so the button appears at about
        // the time the countdown ends.
        AsyncRunner.delayMs(    new Runnable() {
            @Override
            public void run() {
                getActionButton(SplashAdActivity.this).setVisibility(View.VISIBLE);


                getCountdownView(SplashAdActivity.this).setVisibility(View.GONE);
            }

        }, 15000L);
        countdownView.setVisibility(View.VISIBLE);
        // Posted to the view, so the countdown is set up on the UI thread after the current work
        // and once the view is attached.
        countdownView.post(new Runnable() {

            @Override
            public void run() {
                getCountdownView(SplashAdActivity.this).setTimeLength(15000L);
                getCountdownView(SplashAdActivity.this).exitGameCallback(15L);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The null check, together with the reset after reporting, makes the hand-off
                    // and click report happen at most once per loader.
                    if (getAdLoader(SplashAdActivity.this) != null) {
                        getAdLoader(SplashAdActivity.this).describe();

                        AdClickReporter.instance().reportClick(getItemId(SplashAdActivity.this)).send();
                        setAdLoader(SplashAdActivity.this, null);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * The empty override swallows the back key, so back does not close the splash.
     */
    @Override
    public void onBackPressed() {

    }

}
