/*
 * Builds a native ad view from three stacked children: a container for the ad image or media, a
 * coloured area view, and a text view used as a button. exitGameCallback creates these children,
 * gives them ids and binds them through a NativeViewBinder. It must run before the other
 * overrides, because they dereference the fields it assigns. applyJsonConfig reads fetched JSON to
 * size and place the children, adds the logo row to the container and registers the children in
 * addCount. setImageViewParams and setMediaViewParams then fill the container.
 */
package ads.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yh.zdbb.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdViewBinder;
import ads.binding.NativeViewBinder;
import ads.overlay.AdViewBase;
import app.logging.Logger2;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class NativeAdView2 extends AdViewBase {
    /**
     * Horizontal row given to setGGLogo; it is placed in the bottom-right corner of getInstance.
     */
    public LinearLayout buildSignedQuery;
    /**
     * Root child holding getInstance, getOrEmpty and newDefaultParams; the binder resolves its ids
     * within this subtree.
     */
    public FrameLayout buildBaseParams;
    public TextView newDefaultParams;
    public FrameLayout getInstance;
    public View getOrEmpty;


    /**
     * Logs the binder it was built with; the view tree itself is created later by
     * exitGameCallback.
     */
    public NativeAdView2(@NonNull Context context, AdViewBinder viewBinder) {
        super(context, viewBinder);
        Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 221), StringDecryptKt.decryptString(new byte[]{},186) + viewBinder);
    }


    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio while the image view fills the whole
        // container.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.hf3);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        getInstance.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        getInstance.addView(mediaView, params);
    }

    @Override
    public String getViewType() {
        return StringDecryptKt.decryptString(new byte[]{},65);
    }

    @Override
    public boolean applyJsonConfig() {
        try {
            // A config that is not valid JSON throws JSONException here, which skips all
            // positioning below but still reaches the logo and addCount steps after the catch.
            String configString = channelPlugins.fetchConfig(StringDecryptKt.decryptString(new byte[]{},45));
            JSONObject jsonObject = new JSONObject(configString);
            Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{},155), StringDecryptKt.decryptString(new byte[]{},133) + configString);
            JSONObject containerView = jsonObject.optJSONObject(StringDecoder.decodeString(new byte[]{},127));
            JSONArray btnViews = jsonObject.optJSONArray(StringDecoder.decodeString(new byte[]{},183));

            // Layout is applied only when there is at least one area entry and a container object;
            // otherwise the children keep their default WRAP_CONTENT sizing.
            if (btnViews != null && btnViews.length() > 0 && containerView != null) {
                JSONObject areaView = btnViews.optJSONObject(0);
                JSONObject btnView = null;
                // The second array entry is optional; without it the button takes the area's exact
                // geometry.
                if (btnViews.length() > 1) {
                    btnView = btnViews.optJSONObject(1);
                    if (btnView != null) {
                        String btnBackgroundColorStr = btnView.optString(StringDecoder.decodeString(new byte[]{},190));
                        // A colour string is applied only when it contains the decoded marker.
                        // Color.parseColor throws IllegalArgumentException on a malformed value,
                        // and that exception is not a JSONException.
                        if (!TextUtils.isEmpty(btnBackgroundColorStr) && btnBackgroundColorStr.contains(StringDecryptKt.decryptString(new byte[]{},35))) {
                            newDefaultParams.setBackgroundColor(Color.parseColor(btnBackgroundColorStr));
                        }
                    }
                }
                String areaBackgroundColorStr = areaView.optString(StringDecryptKt.decryptString(new byte[]{},223));
                if (!TextUtils.isEmpty(areaBackgroundColorStr) && areaBackgroundColorStr.contains(StringDecoder.decodeString(new byte[]{},152))) {
                    getOrEmpty.setBackgroundColor(Color.parseColor(areaBackgroundColorStr));
                }

                // optInt yields 0 for a missing or non-numeric key, so an absent entry collapses
                // to a zero-size box at the origin.
                int areaLeft = areaView.optInt(StringDecoder.decodeString(new byte[]{},19));
                int areaTop = areaView.optInt(StringDecoder.decodeString(new byte[]{},229));
                int areaWidth = areaView.optInt(StringDecryptKt.decryptString(new byte[]{},160));
                int areaHeight = areaView.optInt(StringDecryptKt.decryptString(new byte[]{},116));

                int areaRight = areaLeft + areaWidth;
                int areaBottom = areaTop + areaHeight;
                int btnLeft = areaLeft;
                int btnTop = areaTop;
                int btnWidth = areaWidth;
                int btnHeight = areaHeight;
                int btnRight = areaRight;
                int btnBottom = areaBottom;
                if (btnView != null) {
                    btnLeft = btnView.optInt(StringDecoder.decodeString(new byte[]{},14));
                    btnTop = btnView.optInt(StringDecryptKt.decryptString(new byte[]{},162));
                    btnWidth = btnView.optInt(StringDecoder.decodeString(new byte[]{},73));
                    btnHeight = btnView.optInt(StringDecryptKt.decryptString(new byte[]{},9));
                    btnRight = btnLeft + btnWidth;
                    btnBottom = btnTop + btnHeight;
                }


                int containerLeft = containerView.optInt(StringDecoder.decodeString(new byte[]{},151));
                int containerTop = containerView.optInt(StringDecoder.decodeString(new byte[]{},242));
                int containerWidth = containerView.optInt(StringDecryptKt.decryptString(new byte[]{},215));
                int containerHeight = containerView.optInt(StringDecryptKt.decryptString(new byte[]{},155));

                // This view spans the union of the three areas; children are placed relative to its top-left corner
                int leftMost = Math.min(Math.min(areaLeft, btnLeft), containerLeft);
                int topMost = Math.min(Math.min(areaTop, btnTop), containerTop);
                int rightMost = Math.max(Math.max(areaRight, btnRight), containerLeft + containerWidth);
                int bottomMost = Math.max(Math.max(areaBottom, btnBottom), containerTop + containerHeight);

                // Example with no button: area (50,300,200x100) and container (40,250,220x120)
                // give leftMost 40, topMost 250, rightMost 260 and bottomMost 400. The frame is
                // therefore 220x150 at margin (40,250).
                int frameWidth = rightMost - leftMost;
                int frameHeight = bottomMost - topMost;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(frameWidth, frameHeight);
                params.topMargin = topMost;
                params.leftMargin = leftMost;
                // Only this view gets absolute margins. Every child below is offset from
                // leftMost/topMost, so children with negative or huge coordinates still fit inside
                // the frame.
                setLayoutParams(params);

                params = new FrameLayout.LayoutParams(areaWidth, areaHeight);
                // Continuing the example, the area child lands at (10,50) and the container at
                // (0,0) inside the frame.
                params.topMargin = areaTop - topMost;
                params.leftMargin = areaLeft - leftMost;
                getOrEmpty.setLayoutParams(params);
                params = new FrameLayout.LayoutParams(btnWidth, btnHeight);
                params.topMargin = btnTop - topMost;
                params.leftMargin = btnLeft - leftMost;
                newDefaultParams.setLayoutParams(params);
                params = new FrameLayout.LayoutParams(containerWidth, containerHeight);
                params.topMargin = containerTop - topMost;
                params.leftMargin = containerLeft - leftMost;
                getInstance.setLayoutParams(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not the config applied, so the logo row is always added to the container
        // on each call; calling this method twice would add the same view again.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        getInstance.addView(buildSignedQuery, params);
        setGGLogo(this.buildSignedQuery);

        // Registers the three children in the inherited addCount list.
        addCount.add(getOrEmpty);
        addCount.add(getInstance);
        addCount.add(newDefaultParams);
        return true;
    }

    @Override
    public void exitGameCallback() {
        // Recreates every child, replacing any views from an earlier call rather than reusing
        // them.
        getInstance = new FrameLayout(getContext());
        getOrEmpty = new View(getContext());
        newDefaultParams = new TextView(getContext());
        buildBaseParams = new FrameLayout(getContext());
        buildSignedQuery = new LinearLayout(getContext());
        buildSignedQuery.setOrientation(LinearLayout.HORIZONTAL);

        // FrameLayout draws later children on top, so the button text view covers the area view,
        // which in turn covers the ad container.
        buildBaseParams.addView(getInstance);
        buildBaseParams.addView(getOrEmpty);
        buildBaseParams.addView(newDefaultParams);
        addView(buildBaseParams, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These ids must match the ones bound below, since NativeViewBinder is given
        // buildBaseParams and the ids R.id.man, R.id.hsx and R.id.bzl.
        getInstance.setId(R.id.hsx);
        getOrEmpty.setId(R.id.b0b);
        newDefaultParams.setId(R.id.man);
        // Transparent by default, so a colour shows only when applyJsonConfig sets one from the
        // config.
        getOrEmpty.setBackgroundColor(Color.TRANSPARENT);
        newDefaultParams.setBackgroundColor(Color.TRANSPARENT);
        buildSignedQuery.setId(R.id.bzl);

        NativeViewBinder viewBinder = new NativeViewBinder(buildBaseParams);
        viewBinder.bindTextView(R.id.man);
        viewBinder.bindContainer(R.id.hsx);
        viewBinder.bindLogo(R.id.bzl);
        // Replaces the inherited adBinder with the binder for the new view tree.
        this.adBinder = viewBinder;
    }
}
