/*
 * Routes a game's ad requests (banner, interstitial, native, rewarded video) and item purchase
 * prompts through one Handler on the main thread, created in init. Callers post message codes with
 * delays, and each post first removes any pending message with the same code, so only the latest
 * request per code fires. Slot loads and shows go to the controller when one is set, while tagged
 * banners, interstitials and reward videos go to AdManager. The position, interstitial tag and
 * pending reward listener are shared static state, and init must run first: most scheduling
 * methods do nothing while the handler is null.
 */
package game.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import celb.utils.Constants;
import app.logging.MLog;
import celb.work.ADType;
import celb.work.AdManager;
import celb.work.Adpos.AdTypeImpl;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;

import game.ads.core.AdController;
import game.ads.core.AdFallback;
import game.ads.core.AdSlot;
import game.ads.core.RewardListener;
import game.ads.loader.RewardAmountListener;

/**
 * GameAdApi 负责统一管理游戏广告和充值流程
 */
public class GameAdApi {
    public static Activity activity;
    public static String adPosition = "";
    /**
     * Tag that message 0x73 passes to AdManager; it keeps this default until a scheduling method
     * overwrites it.
     */
    public static String interstitialTag = "intervalmainmenu";
    /**
     * Overwritten by setAdCtr and showAd; within this class the value is only logged.
     */
    public static int adCtr = 1048044;

    /**
     * Listener of the latest reward request; failReward and completeReward clear it, so each
     * listener is answered at most once.
     */
    public static RewardListener pendingReward;
    public static Handler handler;
    public static AdController controller;
    public static AdFallback channelPlugins;
    public static RewardAmountListener loader;

    static {
        new HashMap<>();
    }

    public static void loadAd(AdSlot slot) {
        prepareSlot(slot);
    }

    /**
     * Does nothing when no controller is set, so loads requested before one is assigned are
     * dropped, not queued.
     */
    public static void prepareSlot(AdSlot slot) {
        if (controller == null) {
            return;
        }
        // "All" loads every concrete slot type
        if (slot == AdSlot.All) {
            controller.load(AdSlot.Banner);
            controller.load(AdSlot.Inter);
            controller.load(AdSlot.Video);
            controller.load(AdSlot.Native);
            return;
        }
        controller.load(slot);
    }

    public static void setAdCtr(int cfgCtr) {
        adCtr = cfgCtr;
        Log.e("Holo_Debug", "ads_ctr " + adCtr);
    }

    /**
     * Unlike scheduleInterstitialAt, there is no handler null check here, so init must have run
     * before this is called.
     */
    public static void scheduleInterstitial(String position, Integer delay) {
        MLog.info("show postInter:", position);
        adPosition = position;
        interstitialTag = position;
        // Cancelling the pending message first means repeated calls within the delay show a single
        // interstitial, using the tag from the last call.
        handler.removeMessages(0x73);
        handler.sendEmptyMessageDelayed(0x73, delay);
    }

    public static void releaseAds() {
        if (controller != null) {
            controller.release();
        }
        scheduleHideTimeout();
    }

    public static void init(Activity activity) {
        GameAdApi.activity = activity;
        // Bound to the activity's main looper, so every posted ad and dialog action runs on the UI
        // thread whatever thread posted it.
        handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Arrives a week after scheduleHideTimeout; the release it triggers re-arms
                    // the same timer, so it repeats weekly.
                    case 290:
                        onHideTimeout();
                        break;
                    case 1161:
                        showSlot(AdSlot.Native);
                        break;
                    case 0x6e:
                        requestBuy((String) msg.obj);
                        break;
                    case 2114:
                        // hide the banner of the default SKU
                        if (AdManager.instance().getDefaultSKU() != null) {
                            AdTypeImpl adTypeImpl = AdManager.instance().getDefaultSKU()
                                    .getAdTypeImpl(ADType.Banner);
                            if (adTypeImpl != null) {
                                adTypeImpl.hidden();
                            }
                            MLog.info(GameAdApi.class.getSimpleName(), "banners hidden is call ");
                        }
                        break;
                    // These are the codes slotToMessage produces, and msg.obj carries the slot:
                    // postSlotDelayed(AdSlot.All, 500) posts 0x79 with All, which loads all four
                    // slot types.
                    case 0x75:
                    case 0x76:
                    case 0x77:
                    case 0x78:
                    case 0x79:
                        loadAd((AdSlot) msg.obj);
                        break;
                    case 0x72:
                        AdManager.instance().showPosAds("banneringame", "gameapi-" + adPosition);
                        break;
                    case 0x73:
                        AdManager.instance().showPosAds(interstitialTag, "gameapi-" + adPosition);
                        break;
                    // Shows the reward video tag and saves the reward flag in the same step.
                    case 0x74:
                        AdManager.instance().showPosAds("fast_mfzs", "gameapi-" + adPosition);
                        saveRewardFlag();
                        break;
                    default:
                        break;
                }
            }
        };
        // Half a second after init, one load is queued for every slot type.
        postSlotDelayed(AdSlot.All, 500);
    }

    /**
     * Each slot type gets its own code, so pending requests for different slots never cancel each
     * other; All and any other value share 0x79.
     */
    public static int slotToMessage(AdSlot slot) {
        switch (slot) {
            case Video:
                return 0x78;
            case Inter:
                return 0x76;
            case Native:
                return 0x77;
            case Banner:
                return 0x75;
            default:
                return 0x79;
        }
    }

    public static void initSdk(Application application) {
        if (controller != null) {
            controller.init(application);
        }
    }

    /**
     * Shows the slot if it is ready; otherwise it starts a load, and for Video it also fails the
     * pending reward, so the caller is not left waiting.
     */
    public static void displaySlot(AdSlot slot) {
        if (isAdsDisabled()) {
            return;
        }
        if (controller == null) {
            String logMessage = "Attemt show Ads " +
                    slot.toString();
            MLog.info(GameAdApi.class.getSimpleName(), logMessage);
            if (slot == AdSlot.Video) {
                failReward("暂无广告，请稍候再试！");
            }
        } else if (canShowSlot(slot)) {
            controller.show(slot);
            return;
        } else {
            controller.load(slot);
            if (slot == AdSlot.Video) {
                failReward("暂无广告，请稍候再试！");
            }
        }
    }

    public static void postSlotDelayed(AdSlot slot, long delay) {
        if (handler == null) {
            return;
        }
        if (!isAdsDisabled()) {
            Message msg = new Message();
            msg.what = slotToMessage(slot);
            msg.obj = slot;
            // Keeps at most one pending load per slot code; a newer post replaces the older one
            // and its delay.
            handler.removeMessages(msg.what);
            handler.sendMessageDelayed(msg, delay);
        }
    }

    public static void scheduleBanner(long delay) {
        if (handler == null) {
            return;
        }
        if (!isAdsDisabled()) {
            handler.removeMessages(0x72);
            handler.sendEmptyMessageDelayed(0x72, delay);
        }
    }

    public static void scheduleInterstitialAt(String interstitialTag, String position) {
        MLog.info("show postInter:", interstitialTag);
        if (handler == null) {
            return;
        }
        adPosition = position;
        GameAdApi.interstitialTag = interstitialTag;
        handler.removeMessages(0x73);
        handler.sendEmptyMessageDelayed(0x73, 500);
    }

    /**
     * Each call pushes the release back a full week from now, so the timer only fires after a week
     * with no further call.
     */
    public static void scheduleHideTimeout() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(290);
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, one week.
        handler.sendEmptyMessageDelayed(290, getWeekMillis());
    }

    public static void resetMainMenuInterval() {
        interstitialTag = "intervalmainmenu";
        scheduleInterstitial("intervalmainmenu", 500);
    }

    public static void hideBannersDelayed() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(2114);
        handler.sendEmptyMessageDelayed(2114, 500);
    }

    /**
     * The tag is ignored: every call resets to the main-menu interval.
     */
    public static void resetInterval(String positionTag) {
        resetMainMenuInterval();
    }

    public static void onHideTimeout() {
        releaseAds();
    }

    /**
     * The controller is started and the release timer armed only when a controller exists, but the
     * banner is still scheduled 30 seconds later either way.
     */
    public static void showAd(Activity activity, int cfgCtr, boolean adDisabled) {
        setAdCtr(cfgCtr);
        if (controller != null) {
            controller.start(activity, cfgCtr, adDisabled);
            scheduleHideTimeout();
        }
        scheduleBanner(30000);
    }

    public static void showSlot(AdSlot slot) {
        displaySlot(slot);
    }

    /**
     * Always false, so every isAdsDisabled check in this class passes.
     */
    public static boolean isAdsDisabled() {
        return false;
    }

    public static boolean canShowSlot(AdSlot slot) {
        if (isAdsDisabled() || controller == null) {
            return false;
        }
        return controller.isReady(slot);
    }

    /**
     * Checks AdManager's reward tag, not the controller's Video slot used by displaySlot.
     */
    public static boolean isRewardVideoReady() {
        boolean result = AdManager.instance().isVideoReady("fast_mfzs");
        MLog.info(GameAdApi.class.getSimpleName(), "isVideoReady for [fast_mfzs], return: " + result);
        return result;
    }

    public static void showRewardVideo(RewardListener listener, String position) {
        // Stored before the show so completeReward or failReward can reach it; an earlier
        // unresolved listener is replaced without being notified.
        pendingReward = listener;
        adPosition = position;
        saveRewardFlag();
        AdManager.instance().showPosAds("fast_mfzs", position);
    }

    public static void saveRewardFlag() {
        // CacheDiskUtils takes the save time in seconds, so this flag expires after about five
        // seconds.
        CacheDiskUtils.getInstance().put(Constants.Keys, "1", 5);
    }

    public static boolean needsRewardFlag() {
        // True once the flag has expired or was never saved.
        return StringUtils.isEmpty(CacheDiskUtils.getInstance().getString(Constants.Keys));
    }

    /**
     * Order matters: the message is shown, the listener gets false with the same text, then the
     * listener is cleared so a later reward cannot reach it.
     */
    public static void failReward(String message) {
        showToast(message);
        if (pendingReward != null) {
            pendingReward.onReward(false, message);
        }
        pendingReward = null;
    }

    public static void completeReward(String payload) {
        if (pendingReward != null) {
            if (loader != null) {
                Integer defaultAmount = 0;
                loader.notifyReward(defaultAmount);
            }
            pendingReward.onReward(true, payload);
        }
        // The flag is saved even when no listener was pending.
        saveRewardFlag();
        pendingReward = null;
    }

    public static void showToast(String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static long getWeekMillis() {
        return 604800000L;
    }

    /**
     * Always returns 0 for any item id.
     */
    public static int itemId2Type(String itemId) {
        return 0;
    }

    /**
     * Reached through handler code 0x6e, which passes the item id in msg.obj.
     */
    public static void requestBuy(String itemId) {
        showBuyDialog(itemId);
    }

    public static void showBuyDialog(final String productId) {
        if (channelPlugins != null) {
            itemId2Type(productId);
        } else {
            // With no channel plugins set, a confirm dialog is built on the stored activity; the
            // cancel button only closes it.
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("购买宝石");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    itemId2Type(productId);
                }
            });
            dialog.create().show();
        }
    }

}
