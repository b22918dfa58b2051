/*
 * Loads and shows full-screen interstitial ads through the mediation SDK, keeping each loaded SDK
 * ad in ads under its AdItem's id. loadAd needs a current activity, builds an MMAdConfig sized for
 * landscape or portrait, and on success stores the ad and tells the item it is loaded. showAd
 * later looks that ad up, attaches an interaction listener and shows it after a 500 ms delay.
 * reloadPending is one flag for the whole controller: showAd clears it, onAdShown sets it, and
 * onAdClosed asks the item to reload only when it is set. Closing, render failure, destroyAd and
 * release all lead to onDestroy on the stored SDK ad when there is one.
 */
package app.feed.view;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import app.ads.sdk.AdSdkManager;
import app.xml.settings.ReportClient;
import app.asset.crypto.AsyncRunner;
import app.logging.Logger2;
import ads.mediation.base.AdCoordinator;
import ads.mediation.base.AdItem;
import ads.mediation.base.AdViewHolderBase;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class InterstitialAdController {
    // Set once the ad has been shown; a reload is requested when it closes
    public boolean reloadPending;
    /**
     * Loaded SDK ads keyed by AdItem id. Entries are added when a load succeeds and removed on
     * close, on render failure or in destroyAd.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();

    /**
     * Static setter that also returns the value it stored; the anonymous listeners call it through
     * InterstitialAdController.this.
     */
    public static boolean setReloadPending(InterstitialAdController tracker, boolean pending) {
        tracker.reloadPending = pending;
        return pending;
    }

    public static boolean isReloadPending(InterstitialAdController tracker) {
        return tracker.reloadPending;
    }

    /**
     * Returns the field itself, so the listeners' put and remove calls change ads directly.
     */
    public static SparseArray getAds(InterstitialAdController tracker) {
        return tracker.ads;
    }

    /**
     * Reports support for any region arguments, including none.
     */
    public boolean isSupported(String... region) {
        return true;
    }

    public void loadAd(final AdItem item) {
        String text = StringDecryptKt.decryptString(new byte[]{}, 55) + item.getId();
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 161), text);
        Activity activity = AdSdkManager.getInstance().getCurrentActivity();
        // Without a current activity the SDK object is never created; the error goes to the item
        // and the method ends.
        if (activity == null) {
            Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 240), StringDecoder.decodeString(new byte[]{}, 107));
            item.reportError(StringDecryptKt.decryptString(new byte[]{}, 155), StringDecoder.decodeString(new byte[]{}, 246), "", "");
            return;
        }
        MMAdConfig adsConfig = new MMAdConfig();
        adsConfig.supportDeeplink = true;
        adsConfig.setInsertActivity(activity);
        // Orientation 0 selects the landscape layout
        boolean landscape = false;
        if (ReportClient.getInstance().getOrientation() == 0) {
            landscape = true;
        }
        // Width and height swap between the two branches: landscape uses 1920 wide by 1080 high
        // for both image and view, and portrait uses 1080 wide by 1920 high.
        if (landscape) {
            adsConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adsConfig.imageHeight = 1080;
            adsConfig.imageWidth = 1920;
            adsConfig.viewWidth = 1920;
            adsConfig.viewHeight = 1080;
        } else {
            adsConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adsConfig.imageHeight = 1920;
            adsConfig.imageWidth = 1080;
            adsConfig.viewWidth = 1080;
            adsConfig.viewHeight = 1920;
        }
        // A new SDK interstitial is created for every load, from the application and the item's
        // placement id; onCreate runs on it before load is called.
        MMAdFullScreenInterstitial fullScreenInterstitialAd =
                new MMAdFullScreenInterstitial(AdSdkManager.getInstance().getApplication(), item.getPlacementId());
        fullScreenInterstitialAd.onCreate();
        MMAdFullScreenInterstitial.FullScreenInterstitialAdListener fullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                // The log text joins the error code, the error's toString and its message. The
                // item gets the code as a string, plus the external code and the message.
                String message = StringDecryptKt.decryptString(new byte[]{}, 168) + error.errorCode + StringDecryptKt.decryptString(new byte[]{}, 131) + error.toString()
                        + StringDecoder.decodeString(new byte[]{}, 59) + error.errorMessage;
                Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 109), message);
                item.reportLoadError(StringDecryptKt.decryptString(new byte[]{}, 198), "", "" + error.errorCode, StringDecryptKt.decryptString(new byte[]{}, 193) + error.externalErrorCode + StringDecryptKt.decryptString(new byte[]{}, 175) + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                String text = StringDecoder.decodeString(new byte[]{}, 3) + item.getId();
                Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 40), text);
                // The ad is stored before markLoaded and notifyLoaded, so anything those calls
                // trigger already finds it in ads.
                getAds(InterstitialAdController.this).put(item.getId(), ad);
                item.markLoaded();
                item.notifyLoaded();
            }
        };
        fullScreenInterstitialAd.load(adsConfig, fullScreenInterstitialAdListener);
    }

    public void showAd(final AdItem item, final AdViewHolderBase holder) {
        String id = StringDecryptKt.decryptString(new byte[]{}, 119) + item.getId();
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 26), id);
        // This is null when no load has succeeded for this id or the ad was already removed; that
        // case falls through to the last branch.
        final MMFullScreenInterstitialAd ad = ads.get(item.getId());
        if (holder.getActivity() == null) {
            Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 111), StringDecryptKt.decryptString(new byte[]{}, 50));
            item.reportError(StringDecryptKt.decryptString(new byte[]{}, 1), StringDecoder.decodeString(new byte[]{}, 196), "", "");
        } else if (ad != null && holder.getActivity() != null) {
            // Cleared before showing, so a close that comes without a preceding onAdShown does not
            // trigger a reload.
            setReloadPending(InterstitialAdController.this, false);
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd ad) {
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 88), StringDecryptKt.decryptString(new byte[]{}, 184));
                    item.recordClick();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd ad) {
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 214), StringDecryptKt.decryptString(new byte[]{}, 162));
                    // The reload is requested before the item is marked closed and before the SDK
                    // ad is removed and destroyed.
                    if (isReloadPending(InterstitialAdController.this)) {
                        item.reload();
                    }
                    item.markClosed();
                    // Removing the entry before onDestroy keeps a later showAd for this id from
                    // finding a destroyed ad.
                    getAds(InterstitialAdController.this).remove(item.getId());
                    ad.onDestroy();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                    String message = StringDecoder.decodeString(new byte[]{}, 104) + code + StringDecoder.decodeString(new byte[]{}, 182) + msg;
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 210), message);
                    // A render failure reports the SDK code and message, removes and destroys the
                    // ad, and never requests a reload.
                    item.reportError(StringDecoder.decodeString(new byte[]{}, 22), "", "" + code, msg);
                    getAds(InterstitialAdController.this).remove(item.getId());
                    ad.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd ad) {
                    String id = StringDecryptKt.decryptString(new byte[]{}, 243) + item.getId();
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 144), id);
                    // Setting the flag here is what lets onAdClosed ask the item for a reload.
                    setReloadPending(InterstitialAdController.this, true);
                    item.markShown();
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    // Video completion and skipping are only logged and change no state.
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 20), StringDecryptKt.decryptString(new byte[]{}, 168));
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 97), StringDecryptKt.decryptString(new byte[]{}, 215));
                }
            });
            // The show runs 500 ms later on AsyncRunner. holder.getActivity() is read again at
            // that moment rather than taken from the check above.
            AsyncRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(holder.getActivity());
                }
            }, 500L);
        } else {
            // Reached when the holder has an activity but no loaded ad is stored for the item's
            // id.
            Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 26), StringDecryptKt.decryptString(new byte[]{}, 167));
            item.reportError(StringDecryptKt.decryptString(new byte[]{}, 102), StringDecoder.decodeString(new byte[]{}, 242), "", "");
        }
    }

    /**
     * Removes and destroys the stored ad. If none is stored, ads.get returns null, onDestroy
     * throws a NullPointerException and the empty catch swallows it, so only the remove takes
     * effect.
     */
    public void destroyAd(AdItem ad) {
        try {
            int id = ad.getId();
            MMFullScreenInterstitialAd mmInterstitialAd = ads.get(id);
            ads.remove(id);
            mmInterstitialAd.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Marks the item closed, destroys the SDK ad only when one is stored, then removes the item's
     * slot from AdCoordinator; a null item does nothing.
     */
    public void release(AdItem ad) {
        if (ad != null) {
            ad.markClosed();
            MMFullScreenInterstitialAd mmInterstitialAd = ads.get(ad.getId());
            if (mmInterstitialAd != null) {
                mmInterstitialAd.onDestroy();
            }
            AdCoordinator.getInstance().removeAd(ad.getSlotId());
        }
    }
}
