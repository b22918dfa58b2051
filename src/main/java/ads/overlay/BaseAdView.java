package ads.overlay;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.asset.crypto.AsyncRunner;
import ads.mediation.common.util.core.Logger2;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import ads.mediation.common.util.view.ViewUtil;
import ads.mediation.base.core.AdViewHolder;
import ads.mediation.base.core.AppHolder;
import ads.mediation.base.AdItem;
import ads.mediation.base.model.NativeClickReporter;
import ads.mediation.base.AdViewHolderBase;

/**
 * Base implementation for advertisement views.
 * This class provides the foundational functionality for displaying advertisements,
 * handling their lifecycle, and managing user interactions.
 *
 * It's responsible for:
 * - Displaying advertisement content and media
 * - Managing ad lifecycle (activating, destroying)
 * - Handling user interactions like clicks
 * - Animation handling
 * - View lifecycle management
 */
public abstract class BaseAdView extends FrameLayout implements AdView {

    // Core ad display components
    public AdViewHolder adInfo;
    public AdItem adHolder;
    public AppHolder.AdViewBinder exitGameCallback;
    public CloseListener closeListener;
    public Bitmap adImage;

    // Animation and view management
    public Animator animator;
    public List<View> childViews = new ArrayList<>();
    public List<AdViewHolder> assets;
    public List<AdItem> trackers;
    public boolean certificationCallback;

    /**
     * Handles ad click events.
     * Reports the click after a short delay.
     */
    @Override
    public void onClick() {
        AsyncRunner.delayMs(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adHolder != null) {
                        NativeClickReporter.classExists()
                                .delayMs(adHolder.getType());
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger2.describe(StringDecryptKt.decryptString(new byte[]{}, 71), StringDecoder.decodeString(new byte[]{}, 199) + e);
                }
            }
        }, 500L);
    }

    /**
     * Constructor with default style.
     *
     * @param context The context to use
     * @param adInfo  The ad holder to bind to this view
     */
    public BaseAdView(@NonNull Context context, AdViewHolder adInfo) {
        this(context, null, adInfo);
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /**
     * Lifecycle method called when the view is removed from the window.
     * Ad resources are not released here.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Activates the ad view with the given holder.
     * Logs and returns if there is no ad item; logs and reports an event
     * instead if the view already has a parent.
     *
     * @param container The holder containing ad information to display
     */
    @Override
    public void active(AdViewHolderBase container) {
        if (null == this.adHolder) {
            Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 104), StringDecryptKt.decryptString(new byte[]{}, 114));
            return;
        }

        if (getParent() != null) {
            Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 176), StringDecryptKt.decryptString(new byte[]{}, 17) + this);
            this.adHolder.reportEvent(StringDecryptKt.decryptString(new byte[]{}, 246), StringDecoder.decodeString(new byte[]{}, 218), "", "");
            return;
        }

        setAdContent(container);
    }

    /**
     * Constructor with style attributes.
     * Initializes the view with provided attributes and binds to ad holder if available.
     *
     * @param context     The context to use
     * @param attrs       The attribute set to apply
     * @param adViewHolder The ad holder to bind to this view
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdViewHolder adViewHolder) {
        this(context, attrs, 0, adViewHolder);
    }

    /**
     * Constructor with all parameters.
     * Initializes the view with provided attributes, style, and binds to ad holder if available.
     *
     * @param context     The context to use
     * @param attrs       The attribute set to apply
     * @param defStyleAttr The default style to apply
     * @param adViewHolder The ad holder to bind to this view
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdViewHolder adViewHolder) {
        super(context, attrs, defStyleAttr);
        this.adInfo = adViewHolder;
        if (adViewHolder != null && adViewHolder.active() != null) {
            this.adInfo = adViewHolder;
            this.adHolder = adViewHolder.active();

            populateViews();
        }
    }

    public abstract void setAdResources(AdViewHolderBase container);
    public abstract void setImageViewParams(Bitmap adImage);
    public abstract void setMediaViewParams(View mediaContent);

    public abstract String getAdTitle();
    public abstract boolean hasMediaContent();

    public abstract void setAdContent(AdViewHolderBase container);
    public abstract void populateViews();
    public abstract void setAdListener(AppHolder holder);
    public abstract void loadImage(AdViewHolderBase adViewHolder, String url);

    /**
     * Destroy the ad, clear the content, and free the resources.
     *
     * @param type 1 also notifies the close listener, updates the ad item and drops the held references
     */
    public void destroyAd(int type) {

        // Cancel the running animation.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception err) {
            Logger2.delayMs(StringDecoder.decodeString(new byte[]{}, 216), StringDecoder.decodeString(new byte[]{}, 251), err);
        }

        // Release the views.
        try {
            this.removeAllViews();
            ViewUtil.active(this);
            childViews.clear();
        } catch (Exception err) {
            Logger2.delayMs(StringDecryptKt.decryptString(new byte[]{}, 42), StringDecryptKt.decryptString(new byte[]{}, 33), err);
        }

        // Drop the image reference.
        if (adImage != null && !adImage.isRecycled()) {
            adImage = null;
        }

        if (1 != type) {
            return;
        }

        try {
            if (closeListener != null) {
                closeListener.onClose();
            }

            if (adHolder != null) {
                if (adHolder.getType() != -1) {
                    adHolder.load();
                } else {
                    AdItem.trackSlot(adHolder.getKey(StringDecryptKt.decryptString(new byte[]{}, 155)), AdItem.Keys.channelPlugins, adHolder.getSlot());
                    AdItem.trackSlot(adHolder.getKey(StringDecryptKt.decryptString(new byte[]{}, 235)), AdItem.Keys.accountInfo, adHolder.getSlot());
                    AdItem.trackSlot(adHolder.getKey(StringDecryptKt.decryptString(new byte[]{}, 225)), AdItem.Keys.addCount, adHolder.getSlot());
                }
                adHolder.show();
            }
        }
        catch (Exception err) {
            Logger2.delayMs(StringDecryptKt.decryptString(new byte[]{}, 156), StringDecoder.decodeString(new byte[]{}, 74), err);
        }

        // Release resources.
        try {
            if (adInfo != null) {
                adInfo.destroy();
                adInfo = null;
            }

            closeListener = null;
            exitGameCallback = null;
            adHolder = null;
        }
        catch (Exception err) {
            Logger2.delayMs(StringDecoder.decodeString(new byte[]{}, 112), StringDecryptKt.decryptString(new byte[]{}, 1), err);
        }
    };

    @Override
    public void describe() {
        destroyAd(1);
    }
}
