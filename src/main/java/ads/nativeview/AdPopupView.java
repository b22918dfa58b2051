/*
 * Builds and sizes an overlay popup that shows an ad creative, on top of the AdViewBase behaviour
 * it extends. initViews picks the view tree from the ad type. It is either a plain white frame
 * holding a ratio-keeping media container, or an inflated layout with a content box, media area,
 * mark, hint, close, share and touch views. It then wires the listeners. renderContent reads size
 * and margin parameters from channelPlugins and applies one of three layout paths, chosen by
 * actionType and the lowercased action. The image and media setters place the creative into
 * mediaView. Most methods share channelPlugins and the view fields, and renderContent relies on
 * the fields and actionType that initViews sets.
 */
package ads.nativeview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.koyond.RatioFrameLayout;
import com.yh.zdbb.mi.R;

import app.ads.sdk.context.holder.AppHolder;
import app.ads.sdk.context.overlay.OverlayConfig;
import app.ads.sdk.support.stats.AdSdkConfig;
import app.asset.crypto.AdStatsProvider;
import app.logging.Logger2;
import app.ads.sdk.support.util.DisplayUtil;
import app.ads.sdk.support.util.ScreenUtil;
import app.ads.sdk.AdSdkManager;
import app.config.remote2.LayoutWidthHelper;
import ads.mediation.base.core.AdViewHolder;
import app.ads.ui.render.ViewBinders;
import ads.overlay.AdViewBase;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class AdPopupView extends AdViewBase {

    /**
     * Stays null when initViews builds the plain frame, because only the inflated layout provides
     * it.
     */
    public RelativeLayout contentLayout;

    public RatioFrameLayout mediaView;

    /**
     * Dismisses the popup on click; it is only shown on the backdrop path when the overlay mode is
     * not 0.
     */
    public ImageView adMarkView;

    /**
     * Top child added to this view in initViews, using FrameLayout params; renderContent later
     * casts its params back to that type.
     */
    public ViewGroup rootLayout;

    /**
     * Starts as the channel's ad type in initViews and selects the layout path in renderContent,
     * where the fallback path overwrites it with another decoded constant that onClick then
     * compares against.
     */
    public String actionType;

    public ImageView hintView;

    public ImageView touchArea;
    public ImageView shareButton;
    public ImageView closeButton;
    /**
     * Tag for most of this class's Logger2 calls.
     */
    public String logTag = StringDecoder.decodeString(new byte[]{},158);

    public AdPopupView(@NonNull Context context,AdViewHolder adViewHolder) {
        super(context,adViewHolder);
    }

    /**
     * Makes the close button's tap area a square of widthDp, converted to pixels with the
     * application context.
     */
    private void setCloseClickSize(float widthDp) {
        if (widthDp <= 10) {
            // At 10dp or less the params are replaced by a copy carrying 22-pixel margins;
            // setMargins takes pixels, not dp.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(closeButton.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            closeButton.setLayoutParams(layoutParams);
        }
        //动态设置点击区域的大小
        closeButton.getLayoutParams().width = DisplayUtil.dpToPx(AppHolder.getInstance().getApplication(), widthDp);
        closeButton.getLayoutParams().height = DisplayUtil.dpToPx(AppHolder.getInstance().getApplication(), widthDp);
        closeButton.requestLayout();
    }

    @Override
    public void onClick() {
        super.onClick();
        // The action is lowercased and turned into an empty string when missing, so a null action
        // never reaches toLowerCase.
        if (TextUtils.equals((!TextUtils.isEmpty(channelPlugins.getAction()) ? channelPlugins.getAction().toLowerCase() : "") , StringDecoder.decodeString(new byte[]{},124))
                &&  StringDecoder.decodeString(new byte[]{},30).equals(actionType)) {
            Logger2.logEvent(logTag, StringDecoder.decodeString(new byte[]{},158));
            // The base click handling runs first; only the matching action and type pair then
            // enlarges the close button to the 20dp maximum.
            setCloseClickSize(20);
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio inside the full-width, wrap-height slot that
        // is centred in mediaView.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mediaView.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View contentView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mediaView.addView(contentView, params);
        // Hands the attached view to LayoutWidthHelper only after it is in mediaView with centred
        // wrap-content params.
        LayoutWidthHelper.waitForLayoutWidth(contentView);
    }


    @Override
    public String getPlacementId() {
        // Returns the same ad type that initViews copies into actionType, even after renderContent
        // overwrites that field.
        return channelPlugins.getAdType();
    }

    @Override
    public boolean renderContent() {

        AdSdkConfig config = AdStatsProvider.getSdkConfig(AdSdkManager.getManager().getApplication());
        // 读取广告尺寸参数
        int adWidth = Integer.parseInt(channelPlugins.getParam(StringDecoder.decodeString(new byte[]{},33)));
        int adHeight = Integer.parseInt(channelPlugins.getParam(StringDecoder.decodeString(new byte[]{},32)));
        int marginLeft = Integer.parseInt(channelPlugins.getParam(StringDecryptKt.decryptString(new byte[]{},238)));
        int marginTop = Integer.parseInt(channelPlugins.getParam(StringDecoder.decodeString(new byte[]{},222)));
        FrameLayout.LayoutParams params;
        // Two platforms get wrap-content width; every other platform fills the parent width. The
        // branches below may then override this choice.
        if (channelPlugins.getPlatform().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{},164)) || channelPlugins.getPlatform().equalsIgnoreCase(StringDecryptKt.decryptString(new byte[]{},131))) {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        } else {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        }
        Logger2.trackValue(logTag,StringDecoder.decodeString(new byte[]{},52) + channelPlugins.getAdId());
        try {
            String actionKey = !TextUtils.isEmpty(channelPlugins.getAction()) ? channelPlugins.getAction().toLowerCase():"";
            // The first type path fills the screen or centres the popup, depending on platform,
            // and adjusts the content box per action.
            if (actionType.equals(StringDecoder.decodeString(new byte[]{},45))) {
                int marginPx = DisplayUtil.dpToPx(getContext(), 10);
                Logger2.trackValue(StringDecoder.decodeString(new byte[]{},187), StringDecoder.decodeString(new byte[]{},0) + channelPlugins.getPlatform());
                // On these platforms the popup wraps its height and is centred. Otherwise a
                // backdrop colour is painted and the popup fills the parent's height.
                if (channelPlugins.getPlatform().equalsIgnoreCase(StringDecryptKt.decryptString(new byte[]{},206)) || channelPlugins.getPlatform().equalsIgnoreCase(StringDecryptKt.decryptString(new byte[]{},245))) {
                    params.height = LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(StringDecryptKt.decryptString(new byte[]{},192)));
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (TextUtils.equals(actionKey,StringDecoder.decodeString(new byte[]{},133))) {
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    // Makes the content box a square as wide as the screen, for example 1080 by
                    // 1080.
                    layoutParams.width = config.getScreenWidth();
                    layoutParams.height = config.getScreenWidth();
                    contentLayout.setLayoutParams(layoutParams);
                }
                String template = channelPlugins.getTemplate();
                int orientation = AppHolder.getInstance().getActivity().getResources().getConfiguration().orientation;
                // Landscape only. With a 2400px screen width, integer math gives a width of
                // 2400*3/4=1800 and a height of 1800*3/4=1350.
                if (TextUtils.equals(actionKey,StringDecryptKt.decryptString(new byte[]{},65)) && template.contains(StringDecoder.decodeString(new byte[]{},118))
                        && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    layoutParams.width = config.getScreenWidth() * 3 / 4;
                    layoutParams.height = layoutParams.width * 3 / 4;
                    contentLayout.setLayoutParams(layoutParams);
                }

                // 显示背景板
                if (TextUtils.equals(actionKey,
                        StringDecryptKt.decryptString(new byte[]{},63))
                        || TextUtils.equals(actionKey,
                        StringDecoder.decodeString(new byte[]{},175))
                        || TextUtils.equals(actionKey,
                        StringDecryptKt.decryptString(new byte[]{},153))) {
                    // 10dp of padding is applied on all sides around the backdrop drawable.
                    contentLayout.setPadding(marginPx, marginPx, marginPx, marginPx);
                    contentLayout.setBackgroundResource(R.drawable.lt4);
                    // Mode 0 shows the hint view; any other mode shows the t_8 view and the ad
                    // mark instead. Both the hint and the mark dismiss the popup when clicked.
                    if (OverlayConfig.getConfig().getMode() == 0) {
                        hintView.setVisibility(VISIBLE);
                    } else {
                        rootLayout.findViewById(R.id.t_8).setVisibility(VISIBLE);
                        adMarkView.setVisibility(VISIBLE);
                    }
                }
                if (TextUtils.equals(actionKey,
                        StringDecryptKt.decryptString(new byte[]{},209))) {
                    //适配点击区域，最少10，最大 20
                    int clickSizeDp = channelPlugins.getCount(StringDecoder.decodeString(new byte[]{},40));
                    Logger2.logEvent(logTag,StringDecoder.decodeString(new byte[]{},137) + clickSizeDp);
                    // Zero or a negative count leaves the touch, share and close views hidden.
                    // Otherwise the value is clamped, so 25 becomes 20, 5 becomes 10 and 15 stays
                    // 15.
                    if (clickSizeDp > 0) {
                        touchArea.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        if (clickSizeDp >= 20) {
                            clickSizeDp = 20;
                        } else if (clickSizeDp < 10) {
                            clickSizeDp = 10;
                        }
                        setCloseClickSize(clickSizeDp);
                    }
                }
            } else if (actionType.equals(StringDecryptKt.decryptString(new byte[]{},120))) {
                // Replaces the platform-based params entirely with full-width, wrap-height params
                // centred in the parent.
                params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER;
            } else {
                // The fallback path positions the popup with explicit pixel margins taken from the
                // channel parameters.
                actionType = StringDecoder.decodeString(new byte[]{},24);
                // When the popup would run past the bottom, the width shrinks to the height that
                // remains. For example, on a 1080x1920 screen with marginTop 1500 and adHeight
                // 600, 2100 is over 1920, so adWidth becomes 420 and marginLeft becomes
                // (1080-420)/2=330.
                if (marginTop + adHeight > config.getScreenHeight()) {
                    adWidth = config.getScreenHeight() - marginTop;
                    // 居中显示
                    marginLeft = (config.getScreenWidth() - adWidth) / 2;
                } else if (marginTop > config.getScreenHeight()) {
                    // Reports the error through the channel and returns false without applying any
                    // params.
                    channelPlugins.reportError(StringDecoder.decodeString(new byte[]{},109), StringDecryptKt.decryptString(new byte[]{},26),"","");
                    return false;
                }
                // For this action the popup grows to at least a 240dp square; width and height
                // both take the 240dp pixel value.
                if (TextUtils.equals(actionKey,StringDecoder.decodeString(new byte[]{},200)) && adWidth < DisplayUtil.dpToPx(AppHolder.getInstance().getAppContext(), 240)) {
                    adWidth = DisplayUtil.dpToPx(AppHolder.getInstance().getAppContext(), 240);
                    adHeight = adWidth;
                }

                params.width = adWidth;
                params.height = adHeight;
                params.topMargin = marginTop;
                params.leftMargin = marginLeft;
                if (TextUtils.equals(actionKey,StringDecoder.decodeString(new byte[]{},61))) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
                    // The root height becomes 90% of the width, truncated by the int cast: adWidth
                    // 600 gives 540, and the popup's own height follows it.
                    layoutParams.height = (int)(adWidth * 0.9);
                    params.height = layoutParams.height;
                    rootLayout.setLayoutParams(layoutParams);
                }
                // Writes the adjusted geometry back into the channel parameters, so later readers
                // of channelPlugins see the values actually used.
                channelPlugins.putParam(StringDecoder.decodeString(new byte[]{},13), ""  + adWidth);
                channelPlugins.putParam(StringDecryptKt.decryptString(new byte[]{},216), ""  + adHeight);
                channelPlugins.putParam(StringDecryptKt.decryptString(new byte[]{},58), "" + marginLeft);
                channelPlugins.putParam(StringDecoder.decodeString(new byte[]{},178), "" + marginTop);
                // 检查是否需要显示背景板
                if (TextUtils.equals(actionKey,StringDecryptKt.decryptString(new byte[]{},199))
                        || TextUtils.equals(actionKey, StringDecryptKt.decryptString(new byte[]{},221))) {
                    // This backdrop uses 5dp padding, half of the first path's 10dp, and always
                    // shows the hint view.
                    int padding = DisplayUtil.dpToPx(getContext(), 5);
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.lt4);
                    hintView.setVisibility(View.VISIBLE);
                }
                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                // On non-wide screens the media area is forced to a 1:1 ratio with orientation 0;
                // on wide screens only its width is set.
                if (!ScreenUtil.isWide(AppHolder.getInstance().getActivity())) {
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    mediaView.setRatio(1f);
                    mediaView.setScreenOrientation(0);
                } else {
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                }
                mediaView.setLayoutParams(layoutParams);
            }
            // Each path that gets here applies its params to the popup itself; the fallback error
            // path and the catch return false earlier.
            this.setLayoutParams(params);
        }catch (Exception e){
            // Any exception thrown inside the try, including a null actionType or a failed cast,
            // is reported and logged with the ad id, and the render counts as failed.
            channelPlugins.reportError(StringDecoder.decodeString(new byte[]{},206), StringDecryptKt.decryptString(new byte[]{},1),"","");
            Logger2.logException(logTag,StringDecryptKt.decryptString(new byte[]{},246) + channelPlugins.getAdId() + StringDecryptKt.decryptString(new byte[]{},227), e);
            return false;
        }

        return true;
    }
    /**
     * Each listener is attached only when its view exists, since the plain-frame tree from
     * initViews has none of these child views.
     */
    public final void setupListeners() {
        if (adMarkView != null) {
            adMarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (hintView != null) {
            hintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (touchArea != null) {
            touchArea.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch on this area, so its own click handling
                    // never runs and the event goes no further.
                    Logger2.logEvent(logTag, StringDecryptKt.decryptString(new byte[]{},187));
                    //视为点击事件
                    return true;
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.logEvent(logTag, StringDecryptKt.decryptString(new byte[]{},129));
                    dismiss();
                }
            });
        }
        // Setting a click listener makes the popup clickable, so taps on its empty parts are
        // consumed here and never reach the views behind it.
        setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 拦截点击，不做处理
                    }
                }
        );
    }
    @Override
    public void initViews() {
        FrameLayout.LayoutParams params;
        actionType = channelPlugins.getAdType();
        // This ad type gets a bare white frame with only a RatioFrameLayout. Every other type
        // inflates the full layout and looks up its controls by id.
        if (TextUtils.equals(actionType, StringDecoder.decodeString(new byte[]{},42))) {
            rootLayout = new FrameLayout(getContext());
            rootLayout.setBackgroundColor(Color.WHITE);
            mediaView = new RatioFrameLayout(getContext());
            rootLayout.addView(mediaView);
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.iq1,null);
            contentLayout = rootLayout.findViewById(R.id.b0b);
            mediaView = rootLayout.findViewById(R.id.hsx);
            adMarkView = rootLayout.findViewById(R.id.hro);
            hintView = rootLayout.findViewById(R.id.vzp);
            closeButton = rootLayout.findViewById(R.id.jug);
            touchArea = rootLayout.findViewById(R.id.bff);
            shareButton = rootLayout.findViewById(R.id.d9b);
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        }
        // Binds the media id within rootLayout; for the plain frame that id may not be present in
        // the tree.
        ViewBinders.AdViewBinder adViewBinder = new ViewBinders.AdViewBinder(rootLayout);
        adViewBinder.bindView(R.id.hsx);
        viewBinder = adViewBinder;
        // Listeners are attached only after the view lookups above, because their null checks
        // depend on which tree was built.
        setupListeners();
        addCount.add(contentLayout);
        addCount.add(mediaView);
        params.gravity = Gravity.CENTER;
        // The root is centred inside this view with wrap-content params, which renderContent later
        // casts back to FrameLayout params.
        this.addView(rootLayout, params);
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }


}
