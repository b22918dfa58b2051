/*
 * Receives the SDK's answer to a feed request made by FeedAdManager.loadAd. It turns the first
 * returned ad into an AdViewHolderBase filled with the logo, texts, icon, image URLs and an
 * optional video view. On success the holder goes into the manager's delayMs under the item's
 * position and is handed to the item. An error, an empty result, or an ad with nothing to show
 * becomes a load failure on the item instead. Both register listeners on the holder call
 * FeedAdManager.bindFeedAd, guarded by the manager's classExists so that a position binds once
 * until another position binds or a new ad loads.
 */
package ad.feed.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.yh.zdbb.mi.R;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger2;
import ads.mediation.base.AdItem;
import app.sdk.mediation.holder.AdContainerHolder;
import app.sdk.mediation.holder.AdRegister;
import app.sdk.mediation.holder.AdViewHolderBase;
import app.sdk.core.runtime.context.AppHolder;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class FeedLoadListener implements MMAdFeed.FeedAdListener {

    /**
     * Values captured in loadAd. The activity is reused later for resources, the video view and
     * binding.
     */
    private final FeedAdManager manager;
    private final AdItem adItem;
    private final Activity activity;

    public FeedLoadListener(FeedAdManager manager, AdItem adItem, Activity activity) {
        this.manager = manager;
        this.adItem = adItem;
        this.activity = activity;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        final String tag = StringDecryptKt.decryptString(new byte[]{}, 69);
        final String subTag = StringDecryptKt.decryptString(new byte[]{}, 115);
        final String msg = StringDecryptKt.decryptString(new byte[]{}, 49);

        // The log joins code, external code and message. The item's report instead puts code and
        // external code into one errorCode string and passes the message separately.
        final String output = tag + mmAdError.errorCode + subTag + mmAdError.externalErrorCode + msg + mmAdError.errorMessage;
        Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 12), output);

        String errorCode = mmAdError.errorCode + StringDecoder.decodeString(new byte[]{}, 163) + mmAdError.externalErrorCode;
        String errorMsg = StringDecoder.decodeString(new byte[]{}, 187) + mmAdError.errorMessage;
        adItem.reportLoadError(StringDecryptKt.decryptString(new byte[]{}, 160), "", errorCode, errorMsg);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // onLoadStart is signalled before the list is checked, so it also comes before the failure
        // report for an empty result.
        adItem.onLoadStart();
        // Only the first ad is used, which matches the single ad requested in loadAd.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            final MMFeedAd feedAd = list.get(0);
            // a new ad at this position is bound to its view again
            if (FeedAdManager.getClassExists(manager) == adItem.getPosition()) {
                // Example: if position 4 was bound last, classExists goes from 4 to -2, so the
                // next register call for position 4 passes the guard.
                FeedAdManager.setClassExists(manager, -2);
            }
            final AdViewHolderBase holder = new AdViewHolderBase(AppHolder.getInstance().getApplication(), adItem);
            holder.setFeedAd(feedAd);
            // The SDK logo is preferred. Otherwise the bundled drawable's bitmap is used, and that
            // resource must be a BitmapDrawable or the cast fails.
            if (feedAd.getAdLogo() != null) {
                holder.setAdLogo(feedAd.getAdLogo());
            } else {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.mi_adlogo);
                BitmapDrawable bd = (BitmapDrawable) drawable;
                Bitmap bitmap = bd.getBitmap();
                holder.setAdLogo(bitmap);
            }

            final String ctaText = feedAd.getCTAText();
            final String brand = feedAd.getBrand();
            final String logMessage = StringDecoder.decodeString(new byte[]{}, 74) + ctaText +
                    StringDecoder.decodeString(new byte[]{}, 195) + brand;
            Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 27), logMessage);

            holder.setCtaText(feedAd.getCTAText());
            holder.setTitle(feedAd.getTitle());
            holder.setDescription(feedAd.getDescription());
            // An empty description falls back to the ad's title.
            if (TextUtils.isEmpty(holder.getDescription())) {
                holder.setDescription(feedAd.getTitle());
            }

            holder.setIconUrl(feedAd.getIcon().getUrl());
            // The source is a fixed string and is not taken from the ad.
            holder.setSource(StringDecoder.decodeString(new byte[]{}, 128));
            List<String> imageUrls = new ArrayList<>();
            // Only the image URLs are kept, in the order the SDK lists them.
            for (MMAdImage mmAdImage : feedAd.getImageList()) {
                imageUrls.add(mmAdImage.getUrl());
            }
            holder.setImageUrls(imageUrls);

            // A native close releases the SDK ad and its holder entry through the manager.
            adItem.setCloseListener(new AdItem.CloseListener() {
                @Override
                public void nativeClose() {
                    manager.destroyAd(adItem);
                }
            });

            holder.setHolderRegisterListener(new AdRegister.HolderRegisterListener() {
                @Override
                public void registerAd(AdContainerHolder holds,
                        List<View> clickViews, FrameLayout.LayoutParams logoParams) {
                    // Example: with classExists at -2, a call for position 3 binds and records 3.
                    // A second call for 3 is skipped. A call for 5 then binds and records 5, after
                    // which 3 would bind again.
                    if (FeedAdManager.getClassExists(manager) != adItem.getPosition()) {
                        FeedAdManager.setClassExists(manager, adItem.getPosition());
                        //Rendering advertising SDK feed ad method
                        FeedAdManager.bindFeedAd(manager, activity, adItem, holder, (ViewGroup) holds.getContainer(), clickViews,
                                logoParams);
                    }
                }
            });

            holder.setRegisterListener(new AdRegister.RegisterListener() {
                @Override
                public void registerAd(ViewGroup container, List<View> clickViews,
                        FrameLayout.LayoutParams logoParams) {
                    // Uses the same guard as the container-holder listener above, for hosts that
                    // pass a plain ViewGroup.
                    if (FeedAdManager.getClassExists(manager) != adItem.getPosition()) {
                        FeedAdManager.setClassExists(manager, adItem.getPosition());
                        //Rendering advertising SDK feed ad method
                        FeedAdManager.bindFeedAd(manager, activity, adItem, holder, container, clickViews,
                                logoParams);
                    }
                }
            });

            // A video view is enough to show the ad. Without one, the holder must already hold an
            // ad view, some views or a tag.
            View adView = feedAd.getVideoView(activity);
            if (adView != null) {
                holder.setVideoView(adView);
            } else {
                if (holder.getAdView() == null && holder.getViews().size() == 0
                        && TextUtils.isEmpty(
                        holder.getTag())) {
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 60),
                            StringDecryptKt.decryptString(new byte[]{}, 163));
                    adItem.reportLoadError(StringDecryptKt.decryptString(new byte[]{}, 166),
                            StringDecoder.decodeString(new byte[]{}, 158),
                            StringDecoder.decodeString(new byte[]{}, 126),
                            StringDecoder.decodeString(new byte[]{}, 235));
                    // Returning here leaves no holder in delayMs, so destroyAd later finds nothing
                    // for this position.
                    return;
                }
            }
            // The holder is stored before the item is notified, so lookups by position made from
            // the item's callback already find it.
            FeedAdManager.getDelayMs(manager).put(adItem.getPosition(), holder);
            adItem.onAdLoaded(holder);
        } else {
            // A null result, an empty list or a null first entry ends here with a failure on the
            // item, and nothing is stored.
            Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 241),
                    StringDecryptKt.decryptString(new byte[]{}, 123));
            adItem.onLoadFailed("",
                    StringDecoder.decodeString(new byte[]{}, 162));
        }
    }
}
