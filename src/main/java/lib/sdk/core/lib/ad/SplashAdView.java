package lib.sdk.core.lib.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.deviceinfo.DeviceInfo;

import ads.mediation.base.core.AdViewHolder;
import ads.overlay.AdViewBase;
import app.ads.core.impl.ui.SlotViewFactory;
import app.ads.sdk.AdSdkManager;
import lib.sdk.core.lib.NativeAdMaterial;

/**
 * The native splash ad's view: the ad's image or video over the screen, and the strip under it that names the app
 * (the app's slot layout if it sets one, else its name).
 */
public class SplashAdView extends AdViewBase {

    public SplashAdView(Activity activity, NativeAdMaterial data) {
        super(activity, (AdViewHolder) data);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View media) {
        addView(media, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public View getBottomView() {
        View slot = SlotViewFactory.getFactory().createView(AdSdkManager.getManager().getAdSlot(), false);
        if (slot != null) {
            return slot;
        }
        TextView name = new TextView(getContext());
        name.setText(DeviceInfo.getAppName());
        return name;
    }
}
