/*
 * Holds one native ad's material between the platform code, which fills it through setters, and
 * the host, which reads it through getters. Several setters write the same field under different
 * names, so the last one called wins; for example setText, setDesc and setDescription all replace
 * the description. The text fields start as empty strings and the image list as an empty list, so
 * a host that reads before the platform fills them gets empty values rather than null. When the
 * host has laid out its views it calls registerView, which passes them on to every registration
 * listener that is set. The platform code then binds the ad to those views.
 */
package ads.mediation.base.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.base.AdItem;
import app.sdk.mediation.holder.AdRegister;

/**
 * A native ad's material as the platform delivered it for an ad request: the platform's ad object, its texts, icon,
 * images or video view and logo. The host renders it in its own views and then registers them
 * ({@link #registerView}), which tells the platform code listening here to bind the ad to them.
 */
public class AdViewHolder extends lib.sdk.core.lib.NativeAdMaterial {

    /** Told the root of the host's views. */
    public interface ViewRegisterListener {
        /**
         * Gets the AppHolder itself, so the listener can reach the root through getContainer and
         * the binder's view ids.
         */
        void registerAd(AppHolder holder, List<View> clickViews, FrameLayout.LayoutParams logoParams);
    }

    /** Told the view group the host renders the ad in. */
    public interface GroupRegisterListener {
        /**
         * Gets the root already cast to a ViewGroup; registerView calls this only when the
         * container really is one.
         */
        void registerAd(ViewGroup group, List<View> clickViews, FrameLayout.LayoutParams logoParams);
    }

    /** The video's events, for the host. */
    public interface MediaListener {
        /**
         * The holder only stores this listener, and getMediaListener and getListener both return
         * the same field; the video events reach the host only if something outside this class
         * calls them on it.
         */
        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoError(int code, String message);

        void onVideoLoad();
    }

    private final Context context;
    /**
     * Fixed at construction, so the material always belongs to the one request that active()
     * returns.
     */
    private final AdItem item;
    /**
     * The platform's own ad object: setData, setFeedAd and bindAd all write this single field, and
     * getData, getFeedAd and getAd all read it.
     */
    private Object data;
    private Bitmap adLogo;
    private Bitmap bigBitmap;
    /**
     * The strings start empty so a host can render them straight away; a setter given null still
     * stores null.
     */
    private String buttonText = "";
    private String title = "";
    private String desc = "";
    private String iconUrl = "";
    private String iconBitmapUrl = "";
    private String source = "";
    private String renderType = "";
    /**
     * AdViewBase checks isEmpty on this list before it loads the first image, so it must never be
     * null; both setImageList and setImageUrls store the caller's list as it is.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * When this is non-null, AdViewBase shows it in place of the first image.
     */
    private View mediaView;
    /**
     * Written by attachTo and cleared by destroy; nothing in this class reads it.
     */
    private ViewGroup attachedTo;
    private MediaListener mediaListener;
    /**
     * Three independent hooks. registerView calls each one that is set, so the platform code may
     * use any of them or several together.
     */
    private ViewRegisterListener registerViewListener;
    private GroupRegisterListener registerListener;
    private AdRegister.HolderRegisterListener holderRegisterListener;

    public AdViewHolder(Context context, AdItem item) {
        this.context = context;
        this.item = item;
    }

    public Context getContext() {
        return context;
    }

    /** The ad request the material is for. */
    public AdItem active() {
        return item;
    }

    /**
     * Drops only the ad object, the media view and the attached group. The texts, bitmaps, image
     * list and listeners stay, so a later registerView still reaches the listeners.
     */
    public void destroy() {
        data = null;
        mediaView = null;
        attachedTo = null;
    }

    // The platform's ad object

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getFeedAd() {
        return data;
    }

    public void setFeedAd(Object ad) {
        data = ad;
    }

    public Object getAd() {
        return data;
    }

    public void bindAd(Object ad) {
        data = ad;
    }

    // Texts and images

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap logo) {
        adLogo = logo;
    }

    /**
     * Writes the same field as setAdLogo. While it is null, AdViewBase's setGGLogo falls back to
     * the app's own logo drawable.
     */
    public void setLogo(Bitmap logo) {
        adLogo = logo;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String text) {
        buttonText = text;
    }

    /**
     * Writes the same field as setButtonText.
     */
    public void setCtaText(String text) {
        buttonText = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescription() {
        return desc;
    }

    public void setDescription(String desc) {
        this.desc = desc;
    }

    /**
     * Replaces the description, not the title.
     */
    public void setText(String text) {
        desc = text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String url) {
        iconUrl = url;
    }

    /** The icon's address. */
    public String getTag() {
        return iconUrl;
    }

    public String getIconBitmapUrl() {
        return iconBitmapUrl;
    }

    public void setIconBitmapUrl(String url) {
        iconBitmapUrl = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> images) {
        imageList = images;
    }

    public void setImageUrls(List<String> images) {
        imageList = images;
    }

    /** The image addresses. */
    public List<String> getViews() {
        // Returns the list of image addresses, not View objects.
        return imageList;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View view) {
        mediaView = view;
    }

    public void setVideoView(View view) {
        mediaView = view;
    }

    /** The video view. */
    public View getAdView() {
        return mediaView;
    }

    /** The view group a template ad renders in. */
    public void attachTo(ViewGroup group) {
        attachedTo = group;
    }

    // Listeners

    public MediaListener getMediaListener() {
        return mediaListener;
    }

    public MediaListener getListener() {
        return mediaListener;
    }

    public ViewRegisterListener getRegisterViewListener() {
        return registerViewListener;
    }

    public void setRegisterViewListener(ViewRegisterListener listener) {
        registerViewListener = listener;
    }

    /**
     * This overload takes a ViewRegisterListener and so fills registerViewListener. The one below
     * takes a GroupRegisterListener and fills registerListener, and the compiler picks between
     * them by the argument's static type. A bare null argument is ambiguous and does not compile
     * without a cast.
     */
    public void setRegisterListener(ViewRegisterListener listener) {
        registerViewListener = listener;
    }

    public GroupRegisterListener getRegisterListener() {
        return registerListener;
    }

    public void setRegisterListener(GroupRegisterListener listener) {
        registerListener = listener;
    }

    public void setHolderRegisterListener(AdRegister.HolderRegisterListener listener) {
        holderRegisterListener = listener;
    }

    /** The host has rendered the ad in these views: the platform code binds the ad to them. */
    public void registerView(AppHolder holder, List<View> clickViews, FrameLayout.LayoutParams logoParams) {
        // The listeners run in a fixed order: view listener, then holder listener, then group
        // listener. Any listener left unset is skipped.
        if (registerViewListener != null) {
            registerViewListener.registerAd(holder, clickViews, logoParams);
        }
        if (holderRegisterListener != null) {
            holderRegisterListener.registerAd(holder, clickViews, logoParams);
        }
        // instanceof is false for null, so the group listener is skipped both when there is no
        // container and when the container is a plain View.
        if (registerListener != null && holder.getContainer() instanceof ViewGroup) {
            registerListener.registerAd((ViewGroup) holder.getContainer(), clickViews, logoParams);
        }
    }
}
