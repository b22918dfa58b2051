package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.yh.zdbb.mi.R;

import java.util.List;

import ads.mediation.base.AdItem;
import ads.mediation.base.AdViewHolderBase;
import ads.mediation.base.core.AdViewHolder;
import ads.mediation.base.core.AppHolder;
import app.imagecache.BitmapCache;

/**
 * The base of the native ad views, on BaseAdView: a view builds its views (initViews / exitGameCallback) when it is
 * made, lays itself out from the ad's parameters (buildLayout / applyJsonConfig / renderContent) when it is
 * activated in a container, shows the ad's media or image and its logo, and hands its views to the platform code to
 * bind the ad to. The ad request is channelPlugins, the views a click on which is a click on the ad are addCount,
 * and the binder naming the views inside is exitGameCallback, adBinder or viewBinder, as each view calls them.
 */
public abstract class AdViewBase extends BaseAdView {

    // Set while BaseAdView's constructor builds the view, so they have no initializers
    public AdItem channelPlugins;
    public List<android.view.View> addCount;
    public AppHolder.AdViewBinder adBinder;
    public AppHolder.AdViewBinder viewBinder;

    public AdViewBase(@NonNull Context context, AdViewHolder adViewHolder) {
        super(context, adViewHolder);
    }

    // What each native view overrides

    public String getTitle() {
        return "";
    }

    public String getViewType() {
        return "";
    }

    public String getPlacementId() {
        return "";
    }

    public boolean buildLayout() {
        return true;
    }

    public boolean applyJsonConfig() {
        return true;
    }

    public boolean renderContent() {
        return true;
    }

    public void initViews() {
    }

    public void exitGameCallback() {
    }

    // BaseAdView's steps

    @Override
    public void populateViews() {
        channelPlugins = adHolder;
        addCount = childViews;
        initViews();
        exitGameCallback();
    }

    @Override
    public String getAdTitle() {
        return getTitle() + getViewType() + getPlacementId();
    }

    @Override
    public boolean hasMediaContent() {
        return adInfo != null && adInfo.getMediaView() != null;
    }

    @Override
    public void setAdContent(AdViewHolderBase container) {
        if (!buildLayout() || !applyJsonConfig() || !renderContent()) {
            return;
        }
        setAdResources(container);
        container.addView(this, getAdTitle());
        AppHolder.AdViewBinder binder = exitGameCallback != null ? exitGameCallback : adBinder != null ? adBinder : viewBinder;
        if (binder != null) {
            setAdListener(new AppHolder(binder));
        }
    }

    /** Shows the ad's video view, else its image. */
    @Override
    public void setAdResources(AdViewHolderBase container) {
        if (hasMediaContent()) {
            setMediaViewParams(adInfo.getMediaView());
        } else if (adInfo != null && !adInfo.getImageList().isEmpty()) {
            loadImage(container, adInfo.getImageList().get(0));
        }
    }

    /** The ad's image: the one the platform delivered with it, else the one at its address (the image cache). */
    @Override
    public void loadImage(AdViewHolderBase container, String url) {
        adImage = adInfo.getBigBitmap();
        if (adImage != null) {
            setImageViewParams(adImage);
            return;
        }
        BitmapCache.obtainInstance().loadBitmap(getContext(), url, new BitmapCache.LoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                adImage = bitmap;
                setImageViewParams(bitmap);
            }

            @Override
            public void onError(String url, String errorMessage) {
                if (adHolder != null) {
                    adHolder.reportEvent("image", url, "", errorMessage);
                }
            }
        });
    }

    /** Hands the views to the platform code, which binds the ad to them. */
    @Override
    public void setAdListener(AppHolder holder) {
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        adInfo.registerView(holder, childViews, logoParams);
    }

    /** Puts the ad's logo (the platform's, else the app's) into the given container. */
    public void setGGLogo(LinearLayout container) {
        ImageView logo = new ImageView(getContext());
        Bitmap bitmap = adInfo != null ? adInfo.getAdLogo() : null;
        if (bitmap != null) {
            logo.setImageBitmap(bitmap);
        } else {
            logo.setImageResource(R.drawable.mi_adlogo);
        }
        container.addView(logo);
    }

    public void onClose() {
        describe();
    }

    public void dismiss() {
        describe();
    }
}
