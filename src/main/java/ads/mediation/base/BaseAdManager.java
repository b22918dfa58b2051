/*
 * Routes ad requests for one ad platform to the agent for each ad format (splash, banner, message,
 * rewarded video, interstitial), choosing the agent and the action by comparing the request's ad
 * id against constants from StringDecoder.decode and StringDecryptKt.decode. Subclasses fill the
 * public agent fields and supply getName and checkAD. loadAD holds requests back until
 * baseInitAgent reports initialized, and applies an optional per-load delay. openAD, closeAD and
 * clearTimeOutAd use the same id matching, and ids that match nothing are reported through
 * info.error.
 */
package ads.mediation.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.asset.crypto.AsyncRunner;
import app.logging.Logger;
import app.ads.core.impl.InitAgent;
import app.ads.core.impl.BannerAgent;
import app.ads.core.impl.BaseAgent;
import app.ads.core.impl.InterstitialAgent;
import app.ads.core.impl.MsgAgent;
import app.ads.core.impl.RewardVideoAgent;
import app.ads.core.impl.SplashAgent;
import ads.mediation.base.core.AdViewHolder;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

/**
 * Any agent field may stay null; every routing method then skips that format without reporting an
 * error.
 */
public abstract class BaseAdManager {
    /**
     * getLogTag runs during construction, so an override runs before the subclass's own field
     * initializers and must not depend on them.
     */
    public String TAG = getLogTag();

    /**
     * 广告类型 开屏
     */
    public SplashAgent baseSplashAgent;
    /**
     * 广告类型 Banner
     */
    public BannerAgent baseBannerAgent;
    /**
     * The message agent serves several ids across dispatch and clearTimeOutAd: show, load, close,
     * check, open and clear.
     */
    public MsgAgent baseMsgAgent;
    /**
     * 广告类型 激励视频
     */
    public RewardVideoAgent baseRewardVideoAgent;
    /**
     * 广告类型 插屏
     */
    public InterstitialAgent baseIntersitialAgent;
    /**
     * 初始化
     */
    public InitAgent baseInitAgent;

    /**
     * 每次加载广告时延时时间
     */
    private int delayLoadAdTime = 0;

    public String getLogTag() {
        return BaseAdManager.class.getSimpleName();
    }

    /**
     * 获取广告平台的标识
     */
    public abstract String getName();

    /**
     * 初始化
     */
    public boolean init(Activity activity) {
        return true;
    }

    /**
     * Either dispatches now or posts a delayed task; the caller gets no result and learns of
     * unknown ids only through info.error.
     */
    public void loadAD(AdInfo info) {
        Logger.trackValue(TAG, StringDecryptKt.decode(new byte[]{}, 7) + info.getAdId());
        String adID = info.getAdId();
        // A null baseInitAgent counts as ready, so only the configured delay can hold the request
        // back.
        if ((baseInitAgent != null && baseInitAgent.initialized == false) || delayLoadAdTime != 0) {
            Logger.trackValue(TAG, info.getLogPrefix() + StringDecoder.decode(new byte[]{}, 119) + info.getAdId());
            Runnable task = null;
            long delay = 0;
            // Not-yet-initialized takes priority over the delay: loadAD is re-posted every 2000 ms
            // and re-checks each time, so it keeps polling until initialized turns true, then goes
            // through the delay check again.
            if (baseInitAgent != null && baseInitAgent.initialized == false) {
                task = new Runnable() {
                    @Override
                    public void run() {
                        loadAD(info);
                    }
                };
                delay = 2000;//延时加载
            } else {
                // Calls dispatch rather than loadAD, so the delay is applied once and not
                // re-posted forever.
                task = new Runnable() {
                    @Override
                    public void run() {
                        dispatch(adID, info);
                    }
                };
                // For example, delayLoadAdTime = 3 gives 3 * 1000 = 3000 ms.
                delay = delayLoadAdTime * 1000;//延时加载数据
            }
            AsyncRunner.postDelayed(task, delay);
            return;
        }
        dispatch(adID, info);
    }

    //分发广告事件
    private void dispatch(String adID, AdInfo info) {
        // Ids are tested in order and the first match wins; a later branch with the same constant
        // would never run.
        if (adID.equals(StringDecoder.decode(new byte[]{}, 105))) {
            if (baseMsgAgent != null)
                baseMsgAgent.show(info);
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 49))) {
            if (baseBannerAgent != null)
                baseBannerAgent.load(info);
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 157))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.load(info);
            }
        } else if (adID.equals(StringDecryptKt.decode(new byte[]{}, 40))) {
            if (baseSplashAgent != null)
                baseSplashAgent.load(info);
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 50))) {
            if (baseMsgAgent != null)
                baseMsgAgent.load(info);
        } else if (adID.equals(StringDecryptKt.decode(new byte[]{}, 180))) {
            if (baseMsgAgent != null)
                baseMsgAgent.close(info);
        } else if (adID.equals(StringDecryptKt.decode(new byte[]{}, 30))
                || adID.equals(StringDecoder.decode(new byte[]{}, 215))) {
            if (baseMsgAgent != null)
                baseMsgAgent.check(info);
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 59))) {
            if (baseRewardVideoAgent != null)
                baseRewardVideoAgent.show(info);
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 233))) {
            if (baseMsgAgent != null)
                baseMsgAgent.open(info);
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 2))) {
            if (baseIntersitialAgent != null)
                baseIntersitialAgent.show(info);
        } else {
            // The first argument is an empty string; the second is the decoded message.
            info.error("", StringDecryptKt.decode(new byte[]{}, 153));
        }
    }

    /**
     * 未初始化时请求初始化
     */
    public void loadAdSource(AdSource adBannerView) {
        // The callback is empty, so nothing reacts when init finishes; a pending loadAD notices
        // through its 2-second polling.
        if (baseInitAgent != null && (!baseInitAgent.initialized)) {
            baseInitAgent.requestInit(adBannerView, new InitAgent.InitCallback() {
            });
        }
    }

    /**
     * 直接开屏展示
     */
    public void openSplash(String placeId, String activity, String packageName, String splongUrl) {
        if (baseSplashAgent != null) {
            // The splash agent receives the init agent before show so it can check or wait for
            // initialization itself.
            baseSplashAgent.initAgent = this.baseInitAgent;
            baseSplashAgent.show(placeId, activity, packageName, splongUrl);
        } else {
            // With no splash agent the request is only logged; no error reaches a caller.
            Logger.describe(TAG, StringDecoder.decode(new byte[]{}, 87));
        }
    }

    /**
     * 在广告的实现类中,返回该广告的数据
     */
    public AdViewHolder getNativeAd(AdInfo adInfo) {
        // Default for platforms without native ads; callers must handle null.
        return null;
    }

    /**
     * Returns false by default, meaning the back press is not consumed by this platform.
     */
    public boolean onBackPressed() {
        return false;
    }

    public abstract void checkAD(AdInfo info);

    /**
     * Only the banner and splash agents receive openCallback; the rewarded video and interstitial
     * branches ignore it.
     */
    public void openAD(AdInfo info, AdViewHolderBase openCallback) {
        Logger.trackValue(TAG, StringDecoder.decode(new byte[]{}, 200) + info.getAdId());
        String adID = info.getAdId();
        if (adID.equals(StringDecoder.decode(new byte[]{}, 185))) {
            if (baseBannerAgent != null)
                baseBannerAgent.open(info, openCallback);
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 210))) {
            // 该类型不做处理
        } else if (adID.equals(StringDecryptKt.decode(new byte[]{}, 107))) {
            if (baseRewardVideoAgent != null)
                baseRewardVideoAgent.open(info);
        } else if (adID.equals(StringDecryptKt.decode(new byte[]{}, 111))) {
            if (baseIntersitialAgent != null)
                baseIntersitialAgent.open(info);
        } else if (adID.equals(StringDecryptKt.decode(new byte[]{}, 57))) {
            // Same agent as the branch above, but it calls display instead of open for a different
            // id.
            if (baseIntersitialAgent != null)
                baseIntersitialAgent.display(info);
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 173))) {
            if (baseSplashAgent != null)
                baseSplashAgent.open(info, openCallback);
        } else {
            // An id that matches no branch, including one whose agent is null, is not the same
            // case: a null agent is skipped silently, an unknown id reaches info.error.
            info.error("", StringDecoder.decode(new byte[]{}, 200));
        }
    }

    /**
     * Empty by default; subclasses that support combined load-and-show override it.
     */
    public void loadAndShowAD(final AdInfo info) {

    }

    /**
     * Same id-to-agent routing as openAD, but for closing or hiding an ad.
     */
    public void closeAD(AdInfo info) {
        Logger.trackValue(TAG, StringDecryptKt.decode(new byte[]{}, 73) + info.getAdId());
        String adID = info.getAdId();
        if (adID.equals(StringDecryptKt.decode(new byte[]{}, 64))) {
            if (baseBannerAgent != null)
                baseBannerAgent.close(info);
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 201))) {
            if (baseIntersitialAgent != null)
                baseIntersitialAgent.close(info);
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 87))) {
            if (baseSplashAgent != null)
                baseSplashAgent.close();
        } else if (adID.equals(StringDecryptKt.decode(new byte[]{}, 110))) {
            // Hides the interstitial without closing it, for a separate id.
            if (baseIntersitialAgent != null)
                baseIntersitialAgent.hide(info);
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 49))) {
            if (baseRewardVideoAgent != null)
                baseRewardVideoAgent.close(info);
        } else {
            info.error("", StringDecryptKt.decode(new byte[]{}, 210));
        }
    }

    /**
     * Picks one agent by id first, then makes a single clear call, so every id in a group shares
     * the same clear behaviour.
     */
    public void clearTimeOutAd(AdInfo info) {
        Logger.trackValue(TAG, StringDecoder.decode(new byte[]{}, 114) + info.getAdId());
        String adID = info.getAdId();
        BaseAgent agent;
        if (adID.equals(StringDecryptKt.decode(new byte[]{}, 26))) {
            agent = baseBannerAgent;
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 104))) {
            agent = baseSplashAgent;
        } else if (adID.equals(StringDecoder.decode(new byte[]{}, 72))) {
            agent = baseRewardVideoAgent;
        } else if (adID.equals(StringDecryptKt.decode(new byte[]{}, 87))
                || adID.equals(StringDecryptKt.decode(new byte[]{}, 77))) {
            agent = baseIntersitialAgent;
        } else if (adID.equals(StringDecryptKt.decode(new byte[]{}, 186))
                || adID.equals(StringDecryptKt.decode(new byte[]{}, 42))
                || adID.equals(StringDecryptKt.decode(new byte[]{}, 125))
                || adID.equals(StringDecryptKt.decode(new byte[]{}, 0))
                || adID.equals(StringDecoder.decode(new byte[]{}, 35))
                || adID.equals(StringDecoder.decode(new byte[]{}, 182))
                || adID.equals(StringDecoder.decode(new byte[]{}, 194))
                || adID.equals(StringDecoder.decode(new byte[]{}, 219))) {
            agent = baseMsgAgent;
        } else {
            // Returns here so that agent is never read unassigned; Java's definite-assignment rule
            // needs it.
            info.error("", StringDecoder.decode(new byte[]{}, 236));
            return;
        }
        // A known id whose agent is null ends silently, without calling info.error.
        if (agent == null) {
            return;
        }
        // Clears using info.getExtra() rather than the whole AdInfo.
        agent.clear(info.getExtra());
    }

    /**
     * Lifecycle hooks are empty by default; a platform overrides only the ones its SDK needs.
     */
    public void applicationOnCreate(Application application) {
    }

    public void applicationAttachBaseContext(Application app, Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        // The setter accepts any value; any nonzero value makes loadAD take the delayed path on
        // every later call.
        this.delayLoadAdTime = delayLoadAdTime;
    }

}
