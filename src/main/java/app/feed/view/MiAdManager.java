/*
 * Routes ads of many types from one entry point to the sub-managers that handle them, and holds
 * requests back until the mediation SDK has finished initialising. A lazily created singleton owns
 * one instance of each sub-manager. loadAd, displayAd and destroyAd each map the item's ad type to
 * an index and call the matching sub-manager. Requests that arrive before initialisation is done
 * are parked, pendingAd for one request or show and pendingAds for loads, and initSdk replays them
 * in its success callback. routeAd is the hand-off step shared by requestAd, showAd and that
 * callback.
 */
package app.feed.view;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import ads.mediation.base.AdItem;
import ads.mediation.base.AdViewHolderBase;
import ad.feed.view.AdCallbackHelper;
import ad.feed.view.FeedAdManager;
import ad.feed.view.RewardVideoManager;
import ad.feed.view.SdkInitializer;
import ad.feed.view.TemplateAdLoader;
import app.logging.Logger2;

public class MiAdManager {
    /**
     * Loads waiting for SDK initialisation, keyed by the item id as a string; a second load with
     * the same id replaces the first.
     */
    public Map<String, AdItem> pendingAds = new HashMap<>();
    /**
     * Only one waiting request or show is kept; a later one overwrites it if it arrives before
     * initialisation finishes.
     */
    public AdItem pendingAd;
    /**
     * Set when initialisation starts, so that overlapping initSdk calls start it only once.
     */
    public boolean requesting;
    /**
     * Created on the first getInstance call.
     */
    public static MiAdManager instance;
    public FeedAdManager feedAdManager;
    public AdCallbackHelper adCallbackHelper;
    public BannerAdController dispatcher;
    public TemplateAdLoader templateLoader;
    public InterstitialAdController interstitialAdController;
    public RewardVideoManager rewardVideo;

    /**
     * Builds every sub-manager and calls one method on each right after construction; this
     * constructor ignores the results of those calls.
     */
    public MiAdManager() {
        dispatcher = new BannerAdController();
        dispatcher.init();
        templateLoader = new TemplateAdLoader();
        templateLoader.isAllowed();
        feedAdManager = new FeedAdManager();
        feedAdManager.checkLimit();
        adCallbackHelper = new AdCallbackHelper();
        adCallbackHelper.isAvailable();
        rewardVideo = new RewardVideoManager();
        rewardVideo.isEnabled();
        interstitialAdController = new InterstitialAdController();
        interstitialAdController.isSupported();
    }

    /**
     * Creates the instance on first use, with a null check that has no synchronisation.
     */
    public static MiAdManager getInstance() {
        if (instance == null) {
            instance = new MiAdManager();
        }
        return instance;
    }

    /**
     * Wraps the four arguments and two fixed decoded values into a config map for a new AdItem. It
     * then either routes the item or, when the SDK is not ready, parks it as pendingAd and starts
     * initialisation with appId and key.
     */
    public void requestAd(String adType, String appId, String appKey, String key){
        HashMap<String, String> config = new HashMap<>();
        config.put(StringDecoder.decodeString(new byte[]{}, 24), adType);
        config.put(StringDecoder.decodeString(new byte[]{}, 56), appId);
        config.put(StringDecoder.decodeString(new byte[]{}, 151), appKey);
        config.put(StringDecryptKt.decryptString(new byte[]{}, 79), key);
        config.put(StringDecoder.decodeString(new byte[]{}, 161), StringDecoder.decodeString(new byte[]{}, 117));
        config.put(StringDecryptKt.decryptString(new byte[]{}, 181), StringDecryptKt.decryptString(new byte[]{}, 116));
        AdItem adItem = new AdItem(config);
        if (!SdkInitializer.getInstance().isInitSuccess()){
            pendingAd = adItem;
            // 初始化sdk
            initSdk(appId, key);
            return;
        }
        // With the SDK ready, the item goes straight to routeAd with the caller's key.
        routeAd(adItem, key);
    }

    // 加载
    public void loadAd(final AdItem ad){
        String adType = ad.getAdType();
        // Parked loads are replayed by initSdk's success callback, not by this method.
        if (!SdkInitializer.getInstance().isInitSuccess()){
            // sdk 未初始化，则加入等待列表
            pendingAds.put(ad.getId()+ "", ad);
            return;
        }

        // The log line includes how many loads are still parked.
        String log = StringDecoder.decodeString(new byte[]{}, 110) + adType + StringDecryptKt.decryptString(new byte[]{}, 96) + ad.getId() + StringDecoder.decodeString(new byte[]{}, 143) + pendingAds.size();
        Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 166), log);
        // 根据广告类型选择处理方式
        int index = -1;
        // The ad type picks an index in two steps. Its hashCode selects a case, then equals
        // against a decoded name confirms it, because different strings can share a hash. A type
        // that matches no case, or matches a hash but not the name, leaves index at -1, and
        // nothing is loaded.
        switch (adType.hashCode()){
            case -2143881299:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 229))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 186))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 176))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 42))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 104))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 177))) {
                    index = 5;
                }
                break;
            case 108417:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 183))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 75))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 157))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 23))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // Indexes 0, 1, 2 and 6 go to feedAdManager, 3 to the banner dispatcher, 4 and 9 to the
        // interstitial controller, 5 to adCallbackHelper, 7 to the reward video manager and 8 to
        // the template loader.
        switch (index){
            case 0:
            case 1:
            case 2:
            case 6:
                {
                    feedAdManager.loadAd(ad);
                }
                break;

            case 3:
                {
                    dispatcher.queueItem(ad);
                }
                break;

            case 4:
                {
                    // Both interstitial indexes log the type, id and source before loading.
                    String log1 = StringDecryptKt.decryptString(new byte[]{}, 180) + adType + StringDecoder.decodeString(new byte[]{}, 62) + ad.getId() + StringDecoder.decodeString(new byte[]{}, 14) + ad.getSource();
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 56), log1);
                    interstitialAdController.loadAd(ad);
                }
                break;

            case 5:
                {
                    adCallbackHelper.cancelLoad(ad);
                }
                break;

            case 7:
                {
                    String log1 = StringDecryptKt.decryptString(new byte[]{}, 82) + adType + StringDecryptKt.decryptString(new byte[]{}, 35) + ad.getId() + StringDecoder.decodeString(new byte[]{}, 123) + ad.getSource();
                    Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 127), log1);
                    // Reward video loads are logged with type, id and source in the same way as
                    // interstitial loads.
                    rewardVideo.loadRewardAd(ad);
                }
                break;

            case 8:
                { templateLoader.postDisplayAd(ad); }
                break;

            case 9:
                {
                    String log1 = StringDecryptKt.decryptString(new byte[]{}, 175) + adType + StringDecryptKt.decryptString(new byte[]{}, 12) + ad.getId() + StringDecoder.decodeString(new byte[]{}, 65) + ad.getSource();
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 183), log1);
                    interstitialAdController.loadAd(ad);
                }
                break;

            default:
                break;
        }
    }

    // 展示
    public void showAd(AdItem ad, String key) {
        // Same parking as requestAd: the item waits in pendingAd, and initialisation starts with
        // the item's own app id.
        if (!SdkInitializer.getInstance().isInitSuccess()){
            pendingAd = ad;
            // 初始化sdk
            initSdk(ad.getAppId(), key);
            return;
        }
        routeAd(ad,key);
    }


    /**
     * Initialisation starts only when it has not already succeeded and no earlier call has started
     * it. Any later call returns at once, so the key captured for the callback is the one from the
     * starting call.
     */
    public void initSdk(String appId, final String key){
        if (!SdkInitializer.getInstance().isInitSuccess() && !requesting){
            requesting = true;
            SdkInitializer.getInstance().init(appId, new SdkInitializer.InitCallback() {
                @Override
                public void onSuccess() {
                    // sdk 初始化完成
                    String log = StringDecoder.decodeString(new byte[]{}, 68) + pendingAds.size();
                    // In the success callback the parked request or show is routed before the
                    // parked loads are replayed.
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 150), log);

                    // 等待处理广告
                    if (pendingAd != null){
                        // 展示广告
                        MiAdManager.this.routeAd(pendingAd, key);
                    }

                    // Every parked load is replayed through loadAd, and the map is cleared only
                    // after the loop, so it is not changed while its values are being iterated.
                    if (pendingAds != null && pendingAds.size() > 0){
                        // 加载广告
                        for (AdItem ad : pendingAds.values()){
                            MiAdManager.this.loadAd(ad);
                        }
                        pendingAds.clear();
                    }
                }
            });
        }

    }


    /**
     * Passes the item to all six sub-managers, whatever its type, unlike destroyAd, which
     * dispatches on the type.
     */
    public void clearAd(AdItem adItem){
        dispatcher.removeBanner(adItem);
        templateLoader.removeAdHolder(adItem);
        feedAdManager.removeAdView(adItem);
        adCallbackHelper.addRequest(adItem);
        rewardVideo.destroyAd(adItem);
        interstitialAdController.destroyAd(adItem);
    }

    public void destroyAd(AdItem adItem) {
        String adType = adItem.getAdType();
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 78), StringDecryptKt.decryptString(new byte[]{}, 66) + adType);
        // 根据广告类型选择处理方式
        int index = -1;
        // Same type-to-index matching as loadAd, with each case again confirmed by equals against
        // a decoded name.
        switch (adType.hashCode()){
            case -2143881299:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 105))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 49))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 246))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 56))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 89))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 248))) {
                    index = 5;
                }
                break;
            case 108417:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 158))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 12))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 17))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 120))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // Feed types close through feedAdManager, the banner dispatcher releases its item, and
        // both interstitial indexes call InterstitialAdController.release. The remaining indexes
        // go to their own sub-managers, and an unmatched type is ignored.
        switch (index){
            case 0:
            case 1:
            case 2:
            case 6:
                {
                    feedAdManager.closeAd(adItem);
                }
                break;

            case 3:
                {
                    dispatcher.releaseItem(adItem);
                }
                break;

            case 4:
                {
                    interstitialAdController.release(adItem);
                }
                break;

            case 5:
                {
                    adCallbackHelper.dispatchLoad(adItem);
                }
                break;

            case 7:
                {
                    rewardVideo.closeAd(adItem);
                }
                break;

            case 8:
                {
                    templateLoader.releaseAdView(adItem);
                }
                break;

            case 9:
                {
                    interstitialAdController.release(adItem);
                }
                break;

            default:
                break;
        }
    }

    public void bindActivity(Activity activity) {

    }

    /**
     * Starts initialisation with the first app id and a null key, and returns true whether or not
     * it started anything. Called with no arguments, it throws ArrayIndexOutOfBoundsException.
     */
    public boolean startInit(String... appId) {
        initSdk(appId[0], null);
        return true;
    }


    /**
     * Unlike showAd and requestAd, this does not check whether the SDK is initialised before
     * dispatching.
     */
    public void displayAd(AdItem adItem, AdViewHolderBase listener) {
        String adType = adItem.getAdType();
        // 根据广告类型选择处理方式
        int index = -1;
        // Same two-step type matching as loadAd.
        switch (adType.hashCode()){
            case -2143881299:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 74))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 127))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 107))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 153))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 175))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 55))) {
                    index = 5;
                }
                break;
            case 108417:
                if (adType.equals(StringDecoder.decodeString(new byte[]{}, 53))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 122))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 59))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 148))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // Each index passes both the item and the view holder on. Feed types go to onViewReady,
        // banners to scheduleLoad, and interstitials to InterstitialAdController.showAd after a
        // log line. Reward video goes to showRewardAd and the template type to onAdCleared.
        switch (index){
            case 0:
            case 1:
            case 2:
            case 6:
                {
                    feedAdManager.onViewReady(adItem, listener);
                }
                break;

            case 3:
                {
                    dispatcher.scheduleLoad(adItem, listener);
                }
                break;

            case 4:
                {
                    String log = StringDecoder.decodeString(new byte[]{}, 20) + adType + StringDecoder.decodeString(new byte[]{}, 30) + adItem.getId() + StringDecryptKt.decryptString(new byte[]{}, 68) + adItem.getSource();
                    Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 50), log);
                    interstitialAdController.showAd(adItem, listener);
                }
                break;

            case 5:
                {
                    adCallbackHelper.registerRequest(adItem, listener);
                }
                break;

            case 7:
                {
                    String log = StringDecryptKt.decryptString(new byte[]{}, 182) + adType + StringDecoder.decodeString(new byte[]{}, 22) + adItem.getId() + StringDecoder.decodeString(new byte[]{}, 224) + adItem.getSource();
                    Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 49), log);
                    rewardVideo.showRewardAd(adItem, listener);
                }
                break;

            case 8:
                {
                    templateLoader.onAdCleared(adItem, listener);
                }
                break;

            case 9:
                {
                    String log = StringDecoder.decodeString(new byte[]{}, 20) + adType + StringDecryptKt.decryptString(new byte[]{}, 28) + adItem.getId() + StringDecoder.decodeString(new byte[]{}, 118) + adItem.getSource();
                    Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 5), log);
                    interstitialAdController.showAd(adItem, listener);
                }
                break;

            default:
                break;
        }
    }


    /**
     * A key equal to one decoded value sends the item to adCallbackHelper.removeRequest and stops
     * here. TextUtils.equals tolerates a null key.
     */
    public final void routeAd(AdItem adItem, String key) {
        if (TextUtils.equals(key, StringDecryptKt.decryptString(new byte[]{}, 143))){
            adCallbackHelper.removeRequest(adItem);
            return;
        }
        // Any other key, for any item type, takes this path.
        feedAdManager.handleAction(adItem);
    }
}
