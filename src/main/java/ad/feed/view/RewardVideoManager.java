/*
 * Loads rewarded video ads through the mediation SDK, keeps each loaded ad in a map keyed by the
 * ad item's id, and plays it later on the current top activity. loadRewardAd must succeed first,
 * since showRewardAd only plays an ad found in that map. While an ad plays, a listener forwards
 * shown, click and error events to the AdItem and sets the shared rewardEarned flag. When the ad
 * closes, closeAd reads that flag to either finish the reward or report an error, then dismisses
 * the item and drops its map entry.
 */
package ad.feed.view;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.xml.settings.ReportClient;
import app.ads.sdk.AdSdkManager;
import app.logging.Logger2;
import ads.mediation.base.AdItem;
import ads.mediation.base.AdViewHolderBase;

public class RewardVideoManager {
    public String logTag = StringDecoder.decodeString(new byte[]{}, 15);
    /**
     * Filled only by the load-success callback. destroyAd stores null for a key instead of
     * removing it, and showRewardAd treats a null value the same as a missing key.
     */
    public HashMap<Integer, MMRewardVideoAd> adCache = new HashMap<>();
    /**
     * One flag is shared by every ad this manager shows. showRewardAd resets it, the complete or
     * reward callbacks set it, and closeAd reads it.
     */
    public boolean rewardEarned;

    /**
     * Plays the ad cached for this item. If there is no top activity or no cached ad, the item
     * gets reportError and nothing is shown.
     */
    public void showRewardAd(AdItem adItem, AdViewHolderBase viewHolder)  {
        MMRewardVideoAd rewardVideoAd = adCache.get(adItem.getId());
        Activity activity = AdSdkManager.instance().topActivity();
        // Returns before touching the cached ad, so an ad loaded earlier stays in the map and a
        // later call can still play it.
        if (activity == null) {
            String errMsg = logTag + StringDecoder.decodeString(new byte[]{}, 117);
            Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 102), errMsg);
            adItem.reportError(StringDecryptKt.decryptString(new byte[]{}, 1), StringDecryptKt.decryptString(new byte[]{}, 217),"","");
            return;
        }
        if (rewardVideoAd != null) {

            // Reset before the listener is attached, so a reward earned by an earlier ad cannot
            // carry over into this ad's closeAd.
            rewardEarned = false;
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    String msg = logTag + StringDecoder.decodeString(new byte[]{}, 203);
                    Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 16), msg);
                    adItem.recordShown();
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    String msg = logTag + StringDecryptKt.decryptString(new byte[]{}, 218);
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 1), msg);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    String msg = logTag + StringDecryptKt.decryptString(new byte[]{}, 2);
                    Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 166), msg);
                    // Finishing the video counts as earned even if onAdReward never fires.
                    rewardEarned = true;
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    String msg = logTag + StringDecryptKt.decryptString(new byte[]{}, 42);
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 39), msg);
                    rewardEarned = true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    String msg = logTag + StringDecryptKt.decryptString(new byte[]{}, 151);
                    Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 28), msg);
                    // Every close goes through closeAd, which chooses between finishReward and
                    // reportError.
                    closeAd(adItem);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    String msg = logTag + StringDecryptKt.decryptString(new byte[]{}, 187);
                    Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 234), msg);
                    adItem.onClick();
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError err) {
                    String msg = logTag + StringDecryptKt.decryptString(new byte[]{}, 11) + err.errorCode
                            + StringDecoder.decodeString(new byte[]{}, 81) + err.externalErrorCode
                            + StringDecryptKt.decryptString(new byte[]{}, 159) + err.errorMessage;
                    Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 227), msg);
                    // A playback error reports the numeric code as the third argument and the
                    // external code plus message as the fourth. It does not call closeAd, so the
                    // cache entry and the flag are left as they are.
                    adItem.reportError(StringDecryptKt.decryptString(new byte[]{}, 27), "", "" + err.errorCode,
                            StringDecoder.decodeString(new byte[]{}, 250) + err.externalErrorCode
                                    + StringDecryptKt.decryptString(new byte[]{}, 52) + err.errorMessage);

                }
            });
            // Called only after the listener is set, so no event raised while showing is missed.
            rewardVideoAd.showAd(activity);
        } else {
            String msg = logTag + StringDecoder.decodeString(new byte[]{}, 10);
            Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 93), msg);
            adItem.reportError(StringDecoder.decodeString(new byte[]{}, 211), StringDecoder.decodeString(new byte[]{}, 184),"","");
        }
    }

    /**
     * Does nothing for a null item. Otherwise it reports exactly one outcome, dismisses the item,
     * and removes its map entry.
     */
    public void closeAd(AdItem adItem) {
        if (adItem != null) {
            // For example, a video skipped before completion with no reward callback leaves the
            // flag false, so this close goes to reportError.
            if (rewardEarned) {
                adItem.finishReward();
            } else {
                adItem.reportError(StringDecoder.decodeString(new byte[]{}, 95), StringDecoder.decodeString(new byte[]{}, 42),"","");
            }
            String msg = logTag + StringDecoder.decodeString(new byte[]{}, 7) + rewardEarned;
            Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 117), msg);
            adItem.dismiss();

            // The size check skips building an iterator when nothing is cached.
            if (adCache != null && adCache.size() > 0){
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = adCache.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                    // Entries are removed through the iterator, so changing the map while walking
                    // it does not throw ConcurrentModificationException.
                    if (entry.getKey() == adItem.getId()){
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Uses foregroundActivity, while showRewardAd uses topActivity. The SDK object gets the
     * application and the item's code id, and the activity is passed separately through the
     * config.
     */
    public void loadRewardAd(AdItem adItem) {
        Activity activity = AdSdkManager.instance().foregroundActivity();
        if (activity == null) {
            String errMsg = logTag + StringDecryptKt.decryptString(new byte[]{}, 140);
            Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 74), errMsg);
            adItem.reportError(StringDecryptKt.decryptString(new byte[]{}, 75), StringDecryptKt.decryptString(new byte[]{}, 55),"","");
            return;
        }
        MMAdRewardVideo rewardVideo = new MMAdRewardVideo(activity.getApplication(), adItem.getCodeId());

        String msg = logTag + StringDecryptKt.decryptString(new byte[]{}, 127);
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 149), msg);
        MMAdConfig adConfig = new MMAdConfig();
        // These portrait defaults are always overwritten by one of the orientation branches below.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        // Asks for a reward amount of 5.
        adConfig.rewardCount = 5;
        adConfig.rewardName = StringDecryptKt.decryptString(new byte[]{}, 148);
        adConfig.userId = StringDecoder.decodeString(new byte[]{}, 67);
        // An orientation setting of 0 selects landscape, which gives 1920 wide by 1080 high for
        // both the image and the view. Any other value keeps portrait, 1080 by 1920.
        boolean horizontal = ReportClient.settings().orientation() == 0;
        if (horizontal) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;    // ORIENTATION_HORIZONTAL 横版 ORIENTATION_VERTICAL 竖版
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        adConfig.setRewardVideoActivity(activity);
        rewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError err) {
                String msg = logTag + StringDecryptKt.decryptString(new byte[]{}, 172) + err.errorCode
                        + StringDecryptKt.decryptString(new byte[]{}, 247) + err.externalErrorCode
                        + StringDecryptKt.decryptString(new byte[]{}, 125) + err.errorMessage;
                Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 96), msg);
                adItem.reportLoadError(StringDecoder.decodeString(new byte[]{}, 144),"","" + err.errorCode,
                        StringDecryptKt.decryptString(new byte[]{}, 204) + err.externalErrorCode
                                + StringDecryptKt.decryptString(new byte[]{}, 33) + err.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
                String msg = logTag + StringDecryptKt.decryptString(new byte[]{}, 74);
                Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 136), msg);
                // Replaces any earlier ad stored under the same id. The ad is cached before
                // markLoaded and onLoadSuccess, so code reacting to success can show it at once.
                adCache.put(adItem.getId(), rewardVideoAd);
                adItem.markLoaded();
                adItem.onLoadSuccess();
            }
        });
    }

    /**
     * Stores null under the id and then destroys the SDK ad. Any exception, including one from a
     * null item, is caught and ignored.
     */
    public void destroyAd(AdItem adItem) {
        try {
            int id = adItem.getId();
            MMRewardVideoAd rewardVideoAd = adCache.get(id);
            if (rewardVideoAd != null) {
                adCache.put(id, null);
                rewardVideoAd.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true whatever arguments are passed.
     */
    public boolean isEnabled(String... args) {
        return true;
    }
}
