/*
 * Loads one template ad per AdItem through the mediation SDK's MMAdTemplate, wraps the result in
 * an AdViewHolder and shows it once the holder asks for registration. The usual path is
 * postDisplayAd, then addMessageAd on the main thread, then loadAd, then onTemplateAdLoaded, then
 * the holder's registerAd callback, then showAd2. Two SparseArrays keyed by item id carry state
 * between these steps: adHolders keeps a loaded holder until showAd2 takes it, and containers
 * keeps the view group created at registration until a removal path drops it. currentAdId records
 * the last item whose registration went on to showAd2.
 */
package ad.feed.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.yh.zdbb.mi.R;

import java.util.List;

import app.ads.sdk.AdSdkManager;
import app.logging.Logger2;
import app.ads.core.impl.common.MainThreadRunner;
import app.core.base.util.widget.VersionUtil;
import ads.mediation.base.AdItem;
import app.ads.mediation.core.AdRegistry;
import ads.mediation.base.AdViewHolderBase;
import app.core.mediation.holder.AdHolderCallbacks;
import ads.mediation.base.core.AdViewHolder;
import ads.mediation.base.core.AppHolder;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.TextDecoder;

public class TemplateAdLoader {

    /**
     * The most recent activity returned by the SDK manager, written by addMessageAd; loadAd uses
     * its own parameter, not this field.
     */
    public Activity activity;
    /**
     * Holders that have loaded but not yet shown, keyed by item id; showAd2 removes the entry it
     * reads.
     */
    public SparseArray<AdViewHolder> adHolders = new SparseArray<>();
    /**
     * Containers created in registerAd, keyed by item id; removeContainer, removeAdHolder and the
     * native close listener each delete entries.
     */
    public SparseArray<ViewGroup> containers = new SparseArray<>();
    /**
     * Id of the item last passed to showAd2; the starting value -2 differs from every item id
     * except -2, so the first registration normally goes through.
     */
    public int currentAdId = -2;

    /**
     * Starts an asynchronous load into the given container; the outcome reaches the item only
     * through the listener, either as a bound holder or as reportFailure.
     */
    public final void loadAd(final Activity activity, final AdItem item, final ViewGroup container) {

        Logger2.trackValue(
                StringDecoder.decodeString(new byte[] {}, 36),
                StringDecoder.decodeString(new byte[] {}, 158));


        final MMAdTemplate templateAd = new MMAdTemplate(activity, item.getLayoutName());
        // onCreate runs on the template before the config is built and load is called.
        templateAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();

        // Asks for one ad with a 1080 by 1920 image.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.adCount = 1;

        // Gives the container one pixel of padding on each side before it is set as the template
        // container.
        container.setPadding(1, 1, 1, 1);
        adConfig.setTemplateContainer(container);
        templateAd.load(adConfig, new MMAdTemplate.TemplateAdListener() {

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {

                // Loading is hidden first, so the indicator goes away on both the success and the
                // empty-list branches.
                item.hideLoading();

                // Only the first entry is used; a null list, an empty list or a null first element
                // all take the failure branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {

                    final MMTemplateAd templateAd = list.get(0);

                    AdViewHolder holder = new AdViewHolder(
                            AdSdkManager.getInstance().getApplication(),
                            item
                    );

                    // The logo resource is decoded, then copied into a mutable RGB_565 bitmap, a
                    // format with no alpha channel.
                    holder.setLogo(
                            BitmapFactory.decodeResource(
                                    AdSdkManager.getInstance().getApplication().getResources(),
                                    R.drawable.mi_adlogo
                            ).copy(Bitmap.Config.RGB_565, true)
                    );
                    holder.bindAd(templateAd);
                    holder.setText(StringDecoder.decodeString(new byte[] {}, 4));
                    holder.attachTo(container);

                    // Storing the holder here is what lets showAd2 find it later by the same item
                    // id.
                    adHolders.put(item.getId(), holder);

                    // The close listener and the register callback are set on the item before
                    // bindHolder hands the holder to it.
                    setNativeCloseListener(item, templateAd);

                    registerAdCallback(item, holder);

                    item.bindHolder(holder);

                    String debugMessage =
                            TextDecoder.decodeString(new byte[] {}, 252) + item.getId();

                    Logger2.trackValue(
                            TextDecoder.decodeString(new byte[] {}, 152),
                            debugMessage);

                } else {

                    Logger2.trackEvent(
                            StringDecoder.decodeString(new byte[] {}, 23),
                            StringDecoder.decodeString(new byte[] {}, 136));

                    item.reportFailure(
                            TextDecoder.decodeString(new byte[] {}, 6),
                            TextDecoder.decodeString(new byte[] {}, 226),
                            "",
                            "");

                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {

                String debugMessage =
                        StringDecoder.decodeString(new byte[] {}, 27) + mmAdError.errorCode
                                + TextDecoder.decodeString(new byte[] {}, 120) + mmAdError.externalErrorCode
                                + TextDecoder.decodeString(new byte[] {}, 23) + mmAdError.errorMessage;

                Logger2.trackEvent(TextDecoder.decodeString(new byte[] {}, 239), debugMessage);

                // A load error sends the SDK error code as its own argument and puts the external
                // code and message together into the last one.
                item.reportFailure(
                        TextDecoder.decodeString(new byte[] {}, 20),
                        "",
                        String.valueOf(mmAdError.errorCode),
                        TextDecoder.decodeString(new byte[] {}, 62) + mmAdError.externalErrorCode
                                + TextDecoder.decodeString(new byte[] {}, 135) + mmAdError.errorMessage
                );

                // Drops any container already stored for this item, so a failed load leaves no
                // entry in containers.
                removeContainer(item);
            }
        });

    }

    /**
     * Expects a holder stored by loadAd under the item's id; it takes that holder out of
     * adHolders, so a second call for the same id finds nothing. The container argument is not
     * read here.
     */
    public final void showAd2(final AdItem item, ViewGroup container) {

        Logger2.trackValue(
                StringDecoder.decodeString(new byte[] {}, 246),
                StringDecoder.decodeString(new byte[] {}, 219)
        );

        final AdViewHolder holder = adHolders.get(item.getId());
        adHolders.remove(item.getId());

        // The holder's ad must be the MMTemplateAd bound in onTemplateAdLoaded, or the cast fails.
        final MMTemplateAd templateAd = (MMTemplateAd) holder.getAd();

        templateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {

            @Override
            public void onAdShow() {

                Logger2.trackValue(
                        TextDecoder.decodeString(new byte[] {}, 59),
                        StringDecoder.decodeString(new byte[] {}, 39));

            }

            @Override
            public void onAdClicked() {

                Logger2.trackValue(
                        StringDecoder.decodeString(new byte[] {}, 252),
                        TextDecoder.decodeString(new byte[] {}, 54));
                item.onClick();

            }

            @Override
            public void onAdDismissed() {

                Logger2.trackValue(
                        TextDecoder.decodeString(new byte[] {}, 19),
                        TextDecoder.decodeString(new byte[] {}, 157));

                // Removing the layout and calling onDismiss are posted to the main thread, since
                // the SDK callback thread is not known here.
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        // The layout registered under the item's slot key is removed before the
                        // item is told it was dismissed.
                        AdRegistry.getInstance().removeLayout(item.getSlotKey());
                        item.onDismiss();
                    }
                });

            }

            @Override
            public void onAdLoaded() {

                Logger2.trackValue(
                        StringDecoder.decodeString(new byte[] {}, 160),
                        StringDecoder.decodeString(new byte[] {}, 185));

            }

            @Override
            public void onError(MMAdError mmAdError) {

                String debugMessage =
                        StringDecoder.decodeString(new byte[] {}, 10) + mmAdError.errorCode
                                + TextDecoder.decodeString(new byte[] {}, 67) + mmAdError.externalErrorCode
                                + TextDecoder.decodeString(new byte[] {}, 95) + mmAdError.errorMessage;

                Logger2.trackEvent(TextDecoder.decodeString(new byte[] {}, 112), debugMessage);

                item.reportError(TextDecoder.decodeString(new byte[] {}, 229),
                        "",
                        String.valueOf(mmAdError.errorCode),
                        TextDecoder.decodeString(new byte[] {}, 199) + mmAdError.externalErrorCode
                                + TextDecoder.decodeString(new byte[] {}, 175) + mmAdError.errorMessage);

            }

            @Override
            public void onAdRenderFailed() {

                Logger2.trackEvent(
                        StringDecoder.decodeString(new byte[] {}, 195),
                        TextDecoder.decodeString(new byte[] {}, 21));

                item.reportError(
                        TextDecoder.decodeString(new byte[] {}, 174),
                        StringDecoder.decodeString(new byte[] {}, 87),
                        "",
                        "");

            }

        });
    }

    /**
     * Needs a current activity; without one it reports an error and returns before anything is
     * inflated or loaded.
     */
    public final void addMessageAd(AdItem item) {

        activity = AdSdkManager.getInstance().getCurrentActivity();

        if (activity == null) {

            Logger2.trackEvent(
                    TextDecoder.decodeString(new byte[] {}, 72),
                    TextDecoder.decodeString(new byte[] {}, 238));

            item.reportError(
                    StringDecoder.decodeString(new byte[] {}, 77),
                    StringDecoder.decodeString(new byte[] {}, 92),
                    "",
                    "");
            return;
        }

        String debugMessage = StringDecoder.decodeString(new byte[] {}, 207) + item.getLayoutName();

        Logger2.trackValue(StringDecoder.decodeString(new byte[] {}, 132), debugMessage);

        // The template layout is inflated with no parent, and only its template_container view is
        // kept and passed on as the ad container.
        ViewGroup container = activity.getLayoutInflater()
                .inflate(R.layout.mi_template_msg, null, false)
                .findViewById(R.id.template_container);

        loadAd(activity, item, container);

    }

    /**
     * True only when the title contains the decoded marker text and the current activity is in
     * landscape; it reads the current activity without checking it for null.
     */
    public final boolean isLandscapeAd(AdItem item) {

        String title = item.getTitle();
        int screenOrientation = AdSdkManager.getInstance().getCurrentActivity()
                .getResources().getConfiguration().orientation;

        return title.contains(StringDecoder.decodeString(new byte[] {}, 95))
                && screenOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Stretches the registered layout to fill its parent in both directions, unless the container
     * key equals the decoded constant or the ad is a landscape ad.
     */
    public final void fillParentLayout(AdItem item) {

        String containerKey = item.getContainerKey();

        if (!TextDecoder.decodeString(new byte[] {}, 136).equals(containerKey) && !isLandscapeAd(item)) {

            FrameLayout containerLayout = AdRegistry.getInstance().findLayout(containerKey);
            // The cast requires the layout's parent to give it FrameLayout.LayoutParams, and
            // findLayout must return a layout for the key.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            containerLayout.setLayoutParams(params);
        }
    }

    /**
     * Showing is driven by the holder: when it calls registerAd, the item is resized, given a
     * fresh container and shown.
     */
    public final void registerAdCallback(final AdItem item, AdViewHolder holder) {

        holder.setRegisterListener(new AdHolderCallbacks.RegisterAdCallback() {

            @Override
            public void registerAd(AppHolder appHolder, List<View> list, FrameLayout.LayoutParams layoutParams) {

                Logger2.trackValue(
                        StringDecoder.decodeString(new byte[] {}, 97),
                        TextDecoder.decodeString(new byte[] {}, 25));

                // Show each item only once while it is the current ad
                if (currentAdId != item.getId()) {

                    fillParentLayout(item);
                    // Setting the id before showAd2 blocks repeat registrations of the same item,
                    // but once another item registers, the first one can pass this check again.
                    currentAdId = item.getId();

                    // The container comes from the holder's AppHolder and is kept under the item
                    // id, so removeContainer can clear it later.
                    ViewGroup container = (ViewGroup) appHolder.createContainer();
                    containers.put(item.getId(), container);
                    showAd2(item, container);
                }
            }

        });

    }

    /**
     * Forgets both the holder and the container for the item without touching any views; any
     * exception, for example from a null item, is ignored.
     */
    public void removeAdHolder(AdItem item) {

        try {

            int itemId = item.getId();
            adHolders.remove(itemId);
            containers.remove(itemId);

        } catch (Exception exception) {
        }
    }

    /**
     * Clears the views of the item's stored container, then drops the entry; a null item is
     * skipped.
     */
    public final void removeContainer(AdItem item) {

        Logger2.trackValue(
                StringDecoder.decodeString(new byte[] {}, 98),
                TextDecoder.decodeString(new byte[] {}, 104)
        );

        if (item != null) {

            VersionUtil.removeAllViews(containers.get(item.getId()));
            containers.remove(item.getId());
        }

    }

    /**
     * Releasing an ad view is the same as removeContainer.
     */
    public void releaseAdView(AdItem item) {

        removeContainer(item);
    }

    /**
     * When the item reports a native close, the container entry is removed without clearing its
     * views, and the template ad is destroyed.
     */
    public final void setNativeCloseListener(final AdItem item, final MMTemplateAd templateAd) {

        AdItem.NativeCloseListener listener = new AdItem.NativeCloseListener() {
            @Override
            public void nativeClose() {

                if (item != null) {
                    containers.remove(item.getId());
                }

                if (templateAd != null) {
                    templateAd.destroy();
                }

            }
        };

        item.setNativeListener(listener);
    }

    /**
     * Defers addMessageAd to the main thread, which then inflates views and starts the load.
     */
    public void postDisplayAd(final AdItem item) {

        MainThreadRunner.post(new Runnable() {

            @Override
            public void run() {

                TemplateAdLoader.this.addMessageAd(item);

            }
        });
    }

    public void onAdCleared(AdItem item, AdViewHolderBase holder) {

    }

    /**
     * Returns true for any set of slot keys, including an empty one.
     */
    public boolean isAllowed(String... slotKeys) {
        return true;
    }
}
