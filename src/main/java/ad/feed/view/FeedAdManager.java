/*
 * Drives one feed ad per list position. loadAd asks the mediation SDK for a single ad using the
 * current activity. FeedLoadListener then builds a holder from the result and stores it in delayMs
 * under the item's position. When the host registers a container, bindFeedAdView connects the
 * SDK's click, show, error and video callbacks back to the AdItem and its holder. classExists
 * keeps the position bound most recently, so the same position is not bound twice in a row.
 * destroyAd and removeAdView later drop the per-position entries, and destroyAd also releases the
 * SDK ad.
 */
package ad.feed.view;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.support.stats.AdSdkConfig;
import app.asset.crypto.AdStatsProvider;
import app.logging.Logger2;
import ads.mediation.base.AdItem;
import app.ads.mediation.core.AdRegistry;
import app.sdk.mediation.base.AdViewHolder;
import app.sdk.mediation.holder.AdViewHolderBase;
import app.sdk.core.runtime.context.AppHolder;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.sdk.core.support.view.ViewUtils;

/**
 * Feed ad controller.
 */
public class FeedAdManager {

    /**
     * Keyed by ad position; in this class, entries are only ever removed, in removeAdView.
     */
    public SparseArray<Integer> adItems = new SparseArray<>();
    /**
     * Holder of each loaded ad, keyed by ad position. FeedLoadListener fills it after a successful
     * load, and destroyAd reads it to reach the SDK ad that must be released.
     */
    public SparseArray<AdViewHolderBase> delayMs = new SparseArray<>();
    /**
     * Container frame keyed by ad position; removeAdView detaches it from its parent and drops the
     * entry.
     */
    public SparseArray<FrameLayout> statusListeners = new SparseArray<>();
    /**
     * Holds the smaller of the configured max-ads and limit values, written by checkLimit.
     */
    public int excludeKeywords;

    /** Position of the ad last bound to a view; -2 while none has been bound. */
    public int classExists = -2;


    public FeedAdManager(){

    }

    /**
     * Load ad data
     */
    public void loadAd(final AdItem adItem) {
        // Without a current activity no SDK object is created, so the item gets an error report
        // and nothing is requested.
        Activity activity = AppHolder.getInstance().getActivity();

        if (activity == null) {
            Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 238), StringDecryptKt.decryptString(new byte[]{}, 61));
            adItem.reportError(StringDecryptKt.decryptString(new byte[]{}, 37),
                    StringDecoder.decodeString(new byte[]{}, 75), "", "");
            return;
        }

        // The slot id comes from the item. Exactly one ad is requested, and the same activity is
        // also set as the feed activity.
        MMAdFeed feedAd = new MMAdFeed(activity, adItem.getSlotId());

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.adCount = 1;
        adConfig.setFeedActivity(activity);

        // The result arrives later in FeedLoadListener, which carries this manager, the item and
        // the activity used here.
        feedAd.load(adConfig, new FeedLoadListener(this, adItem, activity));
    }


    /**
     * Called when an ad view is ready; does nothing here.
     */

    public void onViewReady(AdItem adItem, AdViewHolder holder) {
    }

    /**
     * Destroy the ad
     */
    public void destroyAd(AdItem adItem) {
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 140), StringDecryptKt.decryptString(new byte[]{}, 63));

        // A null item only produces the log entry above.
        if (adItem != null) {

            // Holders are found by position, so an item whose position has no stored holder leaves
            // everything unchanged.
            AdViewHolderBase holder = delayMs.get(adItem.getPosition());

            if (holder != null) {

                MMFeedAd feedAd = (MMFeedAd) holder.getFeedAd();

                if (feedAd != null) {
                    // Releases the SDK ad before the holder entry is dropped, so a later load for
                    // the same position starts from an empty slot.
                    feedAd.destroy();
                }

                delayMs.remove(adItem.getPosition());
            }
        }
    }

    /**
     * Refresh the ad
     */
    public void refreshAd(AdItem adItem) {
        // A refresh is simply a new load. The stored holder for the position is overwritten when
        // the new ad arrives; it is not destroyed here.
        loadAd(adItem);
    }

    public void closeAd(AdItem adItem) {
        // Closing releases the SDK ad the same way the item's native close listener does.
        destroyAd(adItem);
    }


    /**
     * Loads an ad when the item's action is one of the four load actions.
     */
    public void handleAction(AdItem adItem) {
        String action = adItem.getAction();
        int index = 0;
        // match on the hash first, then confirm with equals
        switch (action.hashCode()) {
            case -2143881299:
                // index starts at 0, so this first case keeps 0 on a match and only a mismatch
                // needs to set it.
                if (!action.equals(StringDecryptKt.decryptString(new byte[]{}, 0))) {
                    index = -1;
                }
                break;
            case -1733298371:
                if (!action.equals(StringDecryptKt.decryptString(new byte[]{}, 90))) {
                    index = -1;
                    break;
                }
                index = 1;
                break;
            case -1643404568:
                if (!action.equals(StringDecoder.decodeString(new byte[]{}, 48))) {
                    index = -1;
                    break;
                }
                index = 2;
                break;
            case 108417:
                if (!action.equals(StringDecoder.decodeString(new byte[]{}, 115))) {
                    index = -1;
                    break;
                }
                index = 3;
                break;
            // Actions with an unlisted hash, and hash matches that fail equals, end at -1 and load
            // nothing.
            default:
                index = -1;
                break;
        }
        if (index == 0 || index == 1 || index == 2 || index == 3) {
            loadAd(adItem);
        }
    }

    /**
     * Remove the advertisement view from the container
     */
    public void removeAdView(AdItem adItem) {
        // Any exception, for example from a null item, is swallowed, so this method never throws
        // to its caller.
        try {
            adItems.remove(adItem.getPosition());
            delayMs.remove(adItem.getPosition());

            // The container entry is removed only while the container still has a parent; a
            // detached container stays in statusListeners.
            FrameLayout container = statusListeners.get(adItem.getPosition());

            if (container != null) {
                if (container.getParent() != null) {
                    ViewUtils.removeView(container);
                    statusListeners.remove(adItem.getPosition());
                }
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Caps the stored ad limit at the configured limit; always returns true.
     */
    public boolean checkLimit(String... adStyle) {

        AdSdkConfig config = AdStatsProvider.getConfig(AppHolder.getInstance().getApplication());
        int maxAdLimit = config.getMaxAds();
        int maxLimit = config.getLimit();

        // Example: max ads 50 and limit 20 gives 20; max ads 8 and limit 20 gives 8.
        excludeKeywords = maxAdLimit > maxLimit ? maxLimit : maxAdLimit;

        int cacheLimit;

        // The value above is never greater than maxLimit, so the else branch runs. A value of 20
        // gives 20*9/10 = 18, and integer division turns 15 into 13.
        if (excludeKeywords > maxLimit) {
            cacheLimit = maxLimit * 9 / 10;

        } else {
            cacheLimit = excludeKeywords * 9 / 10;

        }

        return true;
    }


    /**
     * Static entry point used by FeedLoadListener's register listeners; it only forwards to the
     * instance method.
     */
    public static void bindFeedAd(final FeedAdManager manager, final Activity activity, final AdItem adItem, final AdViewHolderBase holder, final ViewGroup adContainer, List<View> clickViews, FrameLayout.LayoutParams logoParams) {
        manager.bindFeedAdView(activity, adItem, holder, adContainer, clickViews, logoParams);
    }

    /**
     * SDK feed rendering
     */
    public final void bindFeedAdView(final Activity activity, final AdItem adItem, final AdViewHolderBase holder, final ViewGroup adContainer, List<View> clickViews, FrameLayout.LayoutParams logoParams) {

        Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 187), StringDecryptKt.decryptString(new byte[]{}, 104));

        // The container is the only creative view and is also passed as the first two view
        // arguments of registerView.
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adContainer);

        // The holder must already carry an MMFeedAd, which FeedLoadListener sets before it
        // installs the register listeners that lead here.
        MMFeedAd feedAd = (MMFeedAd) holder.getFeedAd();
        feedAd.registerView(activity, adContainer, adContainer, creativeViews, clickViews, logoParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                // Click and show events are forwarded to the item before they are logged.
                adItem.onClicked();
                Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 223), StringDecoder.decodeString(new byte[]{}, 112));

            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                // Combines the SDK error code, external code and message for the log; the item's
                // report below splits the code from the rest.
                String loadErrInfo = StringDecoder.decodeString(new byte[]{}, 30) + mmAdError.errorCode + StringDecryptKt.decryptString(new byte[]{}, 0) +
                        mmAdError.externalErrorCode + StringDecoder.decodeString(new byte[]{}, 210) + mmAdError.errorMessage;
                Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 71), loadErrInfo);


                // After the item gets its error report, the registry's ad manager is told that
                // this ad id failed.
                adItem.reportError(StringDecoder.decodeString(new byte[]{}, 144), "", String.valueOf(mmAdError.errorCode),
                        StringDecoder.decodeString(new byte[]{}, 5) + mmAdError.externalErrorCode + StringDecoder.decodeString(new byte[]{}, 149) + mmAdError.errorMessage);

                //Ad failed
                AdRegistry.getAdManager().onAdFailed(adItem.getAdId());
            }

            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                adItem.onShown();
                Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 86), StringDecoder.decodeString(new byte[]{}, 163));

            }
        }, new MMFeedAd.FeedAdVideoListener() {
            @Override
            public void onVideoStart() {

                // Every video callback reads the holder's listener at event time and forwards the
                // event only when one is set.
                if (holder.getListener() != null) {
                    holder.getListener().onVideoAdStartPlay();
                }

            }

            @Override
            public void onVideoResume() {

                if (holder.getListener() != null) {
                    holder.getListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoPause() {

                if (holder.getListener() != null) {
                    holder.getListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoCompleted() {

                if (holder.getListener() != null) {
                    holder.getListener().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoError(MMAdError mmAdError) {

                if (holder.getListener() != null) {
                    // The SDK error code is passed on unchanged, and its message follows a fixed
                    // prefix.
                    holder.getListener().onVideoError(mmAdError.errorCode, StringDecryptKt.decryptString(new byte[]{}, 89) + mmAdError.errorMessage);
                }
            }

            @Override
            public void onVideoLoaded(int i) {
                // The int argument is ignored; only the load event is forwarded.
                if (holder.getListener() != null) {
                    holder.getListener().onVideoLoad();
                }
            }

            // Progress updates are not forwarded.
            @Override
            public void onProgressUpdate(long currentDuration, long totalDuration) {
            }
        });
    }

    /**
     * Lets FeedLoadListener reach the holder map so it can store the holder after a load.
     */
    public static SparseArray getDelayMs(FeedAdManager manager) {
        return manager.delayMs;
    }


    /**
     * Returns the value written, so a caller can use the assignment as an expression.
     */
    public static int setClassExists(FeedAdManager manager, int classExists) {
        manager.classExists = classExists;
        return classExists;
    }

    public static int getClassExists(FeedAdManager manager) {
        return manager.classExists;
    }

}
