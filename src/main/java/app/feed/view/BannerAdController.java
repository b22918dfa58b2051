/*
 * Manages banner ads for feed items, keeping each item's banner, container view and pending entry
 * under the item's id in three sparse arrays. init sets the width limit, and scheduleLoad defers
 * loadBanner by delayMs. loadBanner adds a bottom-centred container to the holder, requests a
 * banner from the mediation SDK and records both under the item id. A successful load hands the
 * first ad to showBanner, whose callbacks move the item through clicked, shown, finished and done.
 * queueItem, clearBanners and removeBanner undo that bookkeeping and detach containers.
 */
package app.feed.view;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import app.ads.sdk.AdSdkManager;
import app.ads.core.support.common.AdSdkConfig;
import app.ads.core.support.common.AdSdkProvider;
import app.asset.crypto.AsyncRunner;
import app.logging.Logger2;
import app.ads.core.support.util.DisplayUtils;
import app.ads.core.support.util.ViewUtils;
import ads.mediation.base.AdItem;
import ads.mediation.base.AdViewHolderBase;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class BannerAdController {

    /**
     * Banner requests by item id, added in loadBanner right after load is called and dropped by
     * clearBanners or removeBanner.
     */
    public SparseArray<MMAdBanner> banners;
    /**
     * Container views under the same ids as banners, kept so that teardown can detach each
     * container from its parent.
     */
    public SparseArray<FrameLayout> layouts;
    /**
     * Items recorded by queueItem. Any shown banner empties the whole array, whatever the ids.
     */
    public SparseArray<AdItem> pendingItems;
    /**
     * Stays 0 until init runs. It is handed to DisplayUtils.getBannerWidth as the width bound.
     */
    public int adLimit;
    /**
     * Delay passed to AsyncRunner.postDelayed by scheduleLoad. 0 means no added delay.
     */
    public int delayMs = 0;

    public BannerAdController() {
        this.banners = new SparseArray<>();
        this.layouts = new SparseArray<>();
        this.pendingItems = new SparseArray<>();
    }

    /**
     * args are never read and the result is always true. Example: default 400 and max 360 give
     * adLimit 360, while default 300 keeps 300.
     */
    public boolean init(String... args) {
        // 加载配置信息
        AdSdkConfig config = AdSdkProvider.getConfig(AdSdkManager.getInstance().getApplication());

        int defaultLimit = config.getDefaultLimit();
        // 广告宽度
        adLimit = defaultLimit;
        int maxLimit = config.getMaxLimit();
        if (adLimit > maxLimit) {
            // 广告宽度有最大限制
            adLimit = maxLimit;
        }
        return true;
    }

    /**
     * Banners and containers for every id are cleared first, even when item is null. A later item
     * with the same id replaces the earlier pending entry.
     */
    public void queueItem(AdItem item) {
        clearBanners();
        if (item == null) return;
        if (banners.get(item.getId()) != null) {
            banners.remove(item.getId());
        }
        pendingItems.put(item.getId(), item);
        item.markFinished();
    }

    /**
     * loadBanner runs later with the captured item and holder, so the activity is read at run
     * time, not when scheduling.
     */
    public void scheduleLoad(AdItem item, AdViewHolderBase holder) {
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[0], 43), StringDecoder.decodeString(new byte[0], 204));
        AsyncRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(item, holder);
            }
        }, delayMs);
    }

    public void clearBanners() {
        // Walk backwards so removing an entry does not shift the ones still to visit
        for (int i = banners.size() - 1; i >= 0; i--) {
            int key = banners.keyAt(i);
            banners.remove(key);
            FrameLayout layout = layouts.get(key);
            if (layout != null) {
                ViewUtils.removeFromParent(layout);
                layouts.remove(key);
            }
        }
    }

    public void releaseItem(AdItem item) {
        item.release();
    }

    /**
     * With no activity the item gets an error and nothing is stored, so no banner or container
     * exists for its id.
     */
    public void loadBanner(final AdItem item, AdViewHolderBase holder) {
        Activity activity = holder.getActivity();
        if (activity == null) {
            Logger2.trackEvent(StringDecoder.decodeString(new byte[0], 72), StringDecryptKt.decryptString(new byte[0], 78));
            item.reportError(StringDecoder.decodeString(new byte[0], 99), StringDecoder.decodeString(new byte[0], 238), "", "");
            return;
        }

        Logger2.trackValue(StringDecryptKt.decryptString(new byte[0], 193), StringDecoder.decodeString(new byte[0], 190));

        MMAdConfig adConfig = new MMAdConfig();
        FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        frameLayout.setLayoutParams(lp);
        // The container joins the holder before the request so the SDK has a parent to render into
        // once an ad arrives.
        holder.addView(frameLayout, StringDecoder.decodeString(new byte[0], 87));
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        adConfig.viewWidth = DisplayUtils.getBannerWidth(activity, adLimit);
        // Keeps a 360:54 shape with integer division, e.g. a width of 700 gives 37800 / 360 = 105.
        adConfig.viewHeight = adConfig.viewWidth * 54 / 360;
        adConfig.setBannerContainer(frameLayout);
        adConfig.setBannerActivity(activity);

        // onCreate is called before load, in the order the SDK object is used here.
        MMAdBanner banner = new MMAdBanner(activity, item.getPlacementId());
        banner.onCreate();
        banner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String info = StringDecoder.decodeString(new byte[0], 239) + error.errorCode + StringDecryptKt.decryptString(new byte[0], 6) + error.externalErrorCode + StringDecryptKt.decryptString(new byte[0], 208) + error.errorMessage;
                Logger2.trackEvent(StringDecoder.decodeString(new byte[0], 116), info);
                item.reportError(StringDecoder.decodeString(new byte[0], 7), "", "" + error.errorCode, StringDecoder.decodeString(new byte[0], 110) + error.externalErrorCode + StringDecoder.decodeString(new byte[0], 3) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // markLoaded runs before the type and list checks, so even the two error branches
                // below leave the item marked loaded.
                item.markLoaded();
                if (item.getType() == AdItem.TYPE_BANNER) {
                    if (ads != null && ads.size() > 0) {
                        Logger2.trackValue(StringDecryptKt.decryptString(new byte[0], 206), StringDecryptKt.decryptString(new byte[0], 49));
                        // Only the first ad is shown and any others in the list are ignored.
                        showBanner(item, ads.get(0));
                    } else {
                        Logger2.trackEvent(StringDecoder.decodeString(new byte[0], 79), StringDecryptKt.decryptString(new byte[0], 88));
                        item.reportError(StringDecryptKt.decryptString(new byte[0], 8), StringDecryptKt.decryptString(new byte[0], 63), "", "");
                    }
                } else {
                    // A non-banner item whose load succeeded is reported as an error and nothing
                    // is shown.
                    item.reportError(StringDecoder.decodeString(new byte[0], 206), StringDecoder.decodeString(new byte[0], 205), "", "");
                }
            }
        });
        // put replaces any banner and container already stored under this id.
        banners.put(item.getId(), banner);
        layouts.put(item.getId(), frameLayout);
    }

    public final void showBanner(final AdItem item, final MMBannerAd ad) {
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger2.trackValue(StringDecryptKt.decryptString(new byte[0], 172), StringDecryptKt.decryptString(new byte[0], 8));
                item.markClicked();
            }

            @Override
            public void onAdDismissed() {
                Logger2.trackValue(StringDecryptKt.decryptString(new byte[0], 94), StringDecryptKt.decryptString(new byte[0], 220));
                item.markFinished();
            }

            @Override
            public void onAdRenderFail(int style, String s) {
                Logger2.trackEvent(StringDecryptKt.decryptString(new byte[0], 104), StringDecryptKt.decryptString(new byte[0], 242));

                // The render style code becomes a string error code and the SDK message goes along
                // unchanged, after which the item is marked finished.
                item.reportError(StringDecryptKt.decryptString(new byte[0], 58), "", "" + style, s);
                item.markFinished();
            }

            @Override
            public void onAdShow() {
                item.markShown();
                // The array is keyed by item id, so a match means the shown item was also queued.
                for (int i = 0; i < pendingItems.size(); i++) {
                    int key = pendingItems.keyAt(i);
                    AdItem testItem = pendingItems.get(key);
                    if (testItem.getId() == item.getId()) {
                        String info = StringDecoder.decodeString(new byte[0], 41) + key;
                        Logger2.trackValue(StringDecryptKt.decryptString(new byte[0], 181), info);
                        // ready again, but not re-queued: queueItem would clear the banner that has just shown
                        testItem.markFinished();
                    }
                }
                // Entries for other ids are discarded too, so one shown banner ends every pending
                // item.
                pendingItems.clear();
                item.markDone();
            }
        });
    }

    /**
     * Drops the banner, container and pending entry for one id. Any exception, such as one from a
     * null item, is swallowed and the method returns quietly.
     */
    public void removeBanner(AdItem item) {
        try {
            int id = item.getId();
            banners.remove(id);
            FrameLayout parent = layouts.get(id);
            if (parent != null) {
                ViewUtils.removeFromParent(parent);
                layouts.remove(id);
            }
            pendingItems.remove(id);
        } catch (Exception e) {
        }
    }


}
