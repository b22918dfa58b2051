/*
 * Loads and shows one MMAdSplash splash ad per call, inside a container that is either placed by a
 * holder or added to a view group found through AdRegistry. Both entry methods store the AdItem in
 * delegate and then run classExists, which picks an activity, builds the MMAdConfig and container,
 * and registers a listener. The no-activity case and every listener outcome report either through
 * delegate or, when delegate is null, through the static AdItem.report tagged with the placement
 * id. Dismissal, skip and error all end in dismiss. The single shared instance keeps the latest
 * call's delegate, placement id and container in its fields, so a new load replaces what an
 * earlier one stored.
 */
package app.feed.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.ads.sdk.AdSdkManager;
import app.ads.core.impl.ui.SlotViewFactory;
import app.logging.Logger2;
import app.ads.core.util.version.VersionHelper;
import ads.mediation.base.AdItem;
import app.ads.mediation.core.AdRegistry;
import ads.mediation.base.AdViewHolderBase;
import app.xml.settings.ReportClient;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

/**
 * 开屏广告管理类（MMAdSplash 开屏广告）
 * - loadAd(AdItem)    ：无 Holder 路径
 * - loadWithHolder()  ：Holder 路径
 */
public class SplashAdController {

    /**
     * Lazily created shared instance returned by getInstance.
     */
    public static SplashAdController classExists;
    /**
     * Placement id of the latest load, used to tag static AdItem.report calls when delegate is
     * null.
     */
    public String channelPlugins;
    /**
     * Prefix placed before the message text of every log entry this class writes.
     */
    public String describe          = StringDecoder.decrypt(new byte[]{}, 93);
    /**
     * Container built by the latest load; dismiss passes it to VersionHelper.check.
     */
    public FrameLayout      delayMs;
    /**
     * AdItem of the latest load; when null, outcomes go to the static AdItem.report instead.
     */
    public AdItem       delegate;

    // ── 静态工厂 ──────────────────────────────────────────

    public static SplashAdController getInstance() {
        if (classExists == null) {
            classExists = new SplashAdController();
        }
        return classExists;
    }

    // ── 入口方法 ──────────────────────────────────────────

    /**
     * 无 Holder 路径：使用前台 Activity，容器自动添加到父布局
     */
    public void loadAd(AdItem adItem) {
        this.delegate = adItem;
        classExists(adItem.getPlacementId(), null);
    }

    /**
     * Holder 路径：由 Holder 提供 Activity 并放置容器
     */
    public void loadWithHolder(AdItem adItem, AdViewHolderBase holder) {
        this.delegate = adItem;
        classExists(adItem.getPlacementId(), holder);
    }

    // ── 核心加载逻辑 ──────────────────────────────────────

    public void delayMs(AdItem adItem) {
    }

    public final void classExists(String  placementId, final AdViewHolderBase holder) {
        // 优先使用 Holder 提供的 Activity，否则取前台 Activity
        final Activity activity = holder  != null ? holder.getActivity() : AdSdkManager.getManager().getCurrentActivity();
        this.channelPlugins = placementId;

        // Without an activity no ad can be created, so the failure is reported and dismiss runs
        // before returning. delayMs then still holds the previous load's container, or null on the
        // first call.
        if (activity == null) {
            // 通知失败
            if (delegate != null) {
                delegate.reportFailure(StringDecryptKt.decrypt(new byte[]{}, 94), StringDecryptKt.decrypt(new byte[]{}, 116), "", "");
            } else {
                AdItem.report(StringDecoder.decrypt(new byte[]{}, 145), AdItem.Slot.ERROR, channelPlugins);
            }
            dismiss();
            return;
        }

        Logger2.trackEvent(StringDecryptKt.decrypt(new byte[]{}, 164), describe  + StringDecoder.decrypt(new byte[]{}, 34)  + channelPlugins);

        // The config asks for a 1080 by 1920 image, allows deeplinks and sets a splash timeout of
        // 6000 in the SDK's units. The same activity is both the ad's context and the splash
        // activity.
        MMAdSplash splashAd = new MMAdSplash(activity, channelPlugins);
        MMAdConfig config   = new MMAdConfig();
        config.imageWidth   = 1080;
        config.supportDeeplink = true;
        config.imageHeight    = 1920;
        config.splashAdTimeOut = 6000;
        config.setSplashActivity(activity);

        // 容器：Holder 提供则交给 Holder 放置，否则添加到父布局
        delayMs = new FrameLayout(activity);
        // Any exception while placing the container is printed and swallowed, and load still runs.
        // If it is thrown before setSplashContainer, the config carries neither container nor
        // slogan colour.
        try {
            if (holder  != null) {
                holder.addView(delayMs, StringDecoder.decrypt(new byte[]{}, 153));
            } else {
                // 创建广告位视图并放入容器
                View slot = SlotViewFactory.getFactory().createView(AdSdkManager.getManager().getAdSlot(), false);
                if (slot != null) {
                    // The slot view fills the container in both directions; a null slot leaves the
                    // container empty but still attached to the parent.
                    delayMs.addView(slot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                // 将容器添加到父布局
                AdRegistry.getRoot().findViewGroup(StringDecryptKt.decrypt(new byte[]{}, 243)).addView(delayMs, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Reached only after placement succeeded, so the SDK gets a container already handed
            // to the holder or to the parent view group.
            config.setSplashContainer(delayMs);
            // Opaque white as an ARGB int.
            config.sloganColor   = 0xFFFFFFFF;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Logger2.trackValue(StringDecoder.decrypt(new byte[]{}, 148), describe  + StringDecryptKt.decrypt(new byte[]{}, 252));
        splashAd.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger2.trackValue(StringDecoder.decrypt(new byte[]{}, 188), describe  + StringDecoder.decrypt(new byte[]{}, 88));
                // A show is recorded both as a show and as an impression.
                if (delegate != null) {
                    delegate.markShown();
                    delegate.markImpression();
                } else {
                    AdItem.report(StringDecoder.decrypt(new byte[]{}, 207), AdItem.Slot.SHOW, channelPlugins);
                    AdItem.report(StringDecryptKt.decrypt(new byte[]{}, 95), AdItem.Slot.IMPRESSION, channelPlugins);
                }
            }

            @Override
            public void onAdClicked() {
                Logger2.trackValue(StringDecoder.decrypt(new byte[]{}, 79), describe  + StringDecoder.decrypt(new byte[]{}, 46));
                if (delegate != null) {
                    delegate.markClicked();
                } else {
                    AdItem.report(StringDecoder.decrypt(new byte[]{}, 213), AdItem.Slot.CLICK, channelPlugins);
                }
            }

            @Override
            public void onAdDismissed() {
                Logger2.trackValue(StringDecoder.decrypt(new byte[]{}, 220), describe  + StringDecryptKt.decrypt(new byte[]{}, 151));
                // Dismissal and skip take the same path: mark the delegate dismissed, then tear
                // down through dismiss.
                if (delegate != null) delegate.markDismissed();
                dismiss();
            }

            @Override
            public void onAdSkip() {
                Logger2.trackValue(StringDecoder.decrypt(new byte[]{}, 155), describe  + StringDecoder.decrypt(new byte[]{}, 51));
                if (delegate != null) delegate.markDismissed();
                dismiss();
            }

            @Override
            public void onError(MMAdError error) {
                Logger2.trackValue(StringDecoder.decrypt(new byte[]{}, 238), describe  + StringDecryptKt.decrypt(new byte[]{}, 101) + error.errorCode + StringDecoder.decrypt(new byte[]{}, 109) + error.externalErrorCode + StringDecoder.decrypt(new byte[]{}, 3) + error.errorMessage);
                // delegate receives the numeric errorCode as a string and a text joining
                // externalErrorCode and errorMessage. Without a delegate, only an ERROR event with
                // the placement id is reported.
                if (delegate != null) {
                    delegate.reportFailure(StringDecryptKt.decrypt(new byte[]{}, 187), "", String.valueOf(error.errorCode), StringDecoder.decrypt(new byte[]{}, 16) + error.externalErrorCode + StringDecoder.decrypt(new byte[]{}, 148) + error.errorMessage);
                } else {
                    AdItem.report(StringDecoder.decrypt(new byte[]{}, 235), AdItem.Slot.ERROR, channelPlugins);
                }
                dismiss();
            }
        });
    }

    // ── 关闭 / 销毁 ───────────────────────────────────────

    public final void dismiss() {
        // With a delegate, its slot is removed from ReportClient before the ad is dismissed;
        // without one, only a DISMISS event is reported. Either way the current container goes to
        // VersionHelper.check, and it is null if no load has built one yet.
        if (delegate != null) {
            ReportClient.getClient().removeSlot(delegate.getSlotId());
            delegate.dismissAd();
        } else {
            AdItem.report(StringDecryptKt.decrypt(new byte[]{}, 174), AdItem.Slot.DISMISS, channelPlugins);
        }
        VersionHelper.check(delayMs);
    }
}
