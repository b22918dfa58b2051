/*
 * Builds a native ad view from a root FrameLayout that holds a media container, a logo strip, an
 * animated border and a close button. initViews creates these containers, gives them resource ids
 * and stores a binder that refers to the media and logo containers by those ids. buildLayout then
 * reads the ad's position and size from the channel configuration, stacks the children and places
 * the whole view with margins. The fields are null until initViews runs, so it must come before
 * buildLayout, setImageViewParams and setMediaViewParams.
 */
package ads.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.koyond.MediaFrameLayout;
import com.yh.zdbb.mi.R;

import pl.droidsonroids.gif.GifImageView;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import ads.mediation.base.core.AdViewHolder;
import ads.mediation.base.core.AppHolder;
import ads.overlay.AdViewBase;
import app.sdk.common.util.display.DisplayUtil;

public class NativeAdView extends AdViewBase {
    /**
     * Parent of every ad child; the binder wraps it and addCount records it.
     */
    public FrameLayout rootLayout;
    public MediaFrameLayout mediaView;
    public LinearLayout logoContainer;
    public NativeAdView(@NonNull Context context, @NonNull AdViewHolder adViewHolder) {
        super(context, adViewHolder);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A new ImageView is made on each call, so repeated calls stack more children inside
        // mediaView.
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        // FIT_CENTER inside a full-size child keeps the bitmap's aspect ratio and leaves empty
        // bands on the shorter axis.
        mediaView.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The parameter shadows the field, so this.mediaView is the container and the argument is
        // the child.
        this.mediaView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
    @Override
    public String getTitle() {
        return StringDecoder.decodeString(new byte[]{}, 24);
    }

    @Override
    public boolean buildLayout() {
        // Position and size of the ad come from the channel configuration
        int adLeft = Integer.parseInt(channelPlugins.getConfig(StringDecryptKt.decryptString(new byte[]{}, 17)));
        // Integer.parseInt throws NumberFormatException for a null or non-numeric config value, so
        // a bad setting raises an exception instead of making this method return false.
        int adTop = Integer.parseInt(channelPlugins.getConfig(StringDecoder.decodeString(new byte[]{}, 230)));
        int adWidth = Integer.parseInt(channelPlugins.getConfig(StringDecoder.decodeString(new byte[]{}, 142)));
        int adHeight = Integer.parseInt(channelPlugins.getConfig(StringDecryptKt.decryptString(new byte[]{}, 122)));
        int padding = DisplayUtil.dpToPx(getContext(), 2.0F);
        int closeSize = DisplayUtil.dpToPx(getContext(), 15.0F);
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(adWidth, adWidth * 6 / 5);
        imageViewParams.gravity = Gravity.CENTER;
        imageViewParams.setMargins(padding, padding, padding, padding);
        // With no params, FrameLayout gives the child MATCH_PARENT in both directions; a second
        // buildLayout call throws, because mediaView would already have a parent.
        rootLayout.addView(mediaView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Added after the media, so the logo draws above it in the bottom-right corner.
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        rootLayout.addView(logoContainer, params);
        setGGLogo(logoContainer);
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        // Children draw in insertion order: the full-size border covers the media and logo, and
        // the close button, added last, sits on top and gets taps first.
        rootLayout.addView(gifImageView, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(padding, padding, padding, padding);
        rootLayout.addView(closeView, closeParams);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
        // Width, height and margins apply to the whole view; the margins only take effect in a
        // parent that reads margin layout params.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(adWidth, adHeight);
        rootParams.topMargin = adTop;
        rootParams.leftMargin = adLeft;
        setLayoutParams(rootParams);
        setBackgroundColor(Color.WHITE);
        // Reaching the end always returns true; failures show up as exceptions.
        return true;
    }

    @Override
    public void initViews() {
        rootLayout = new FrameLayout(getContext());
        mediaView = new MediaFrameLayout(getContext());
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The ids let the binder locate the media and logo containers inside rootLayout.
        rootLayout.setId(R.id.b0b);
        mediaView.setId(R.id.hsx);
        logoContainer.setId(R.id.bzl);
        addView(rootLayout);
        addCount.add(rootLayout);
        AppHolder.AdViewBinder binder = new AppHolder.AdViewBinder(rootLayout);
        binder.setMediaViewId(R.id.hsx);
        binder.setLogoContainerId(R.id.bzl);
        // The binder is kept in the base class field so that it outlives this method.
        exitGameCallback = binder;
    }
}
