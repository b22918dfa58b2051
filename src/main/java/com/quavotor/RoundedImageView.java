/*
 * Draws the view's drawable as a bitmap shader through one rounded rectangle that fills the view.
 * It scales the image to cover the whole view, and it does not call the superclass's onDraw, so
 * the ImageView scale type and image matrix have no effect. The corner radius comes from a styled
 * attribute, or from setRadius.
 */
package com.quavotor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.yh.zdbb.mi.R;

/**
 * ImageView that draws its image with rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {

    private BitmapShader shader;

    /**
     * Corner radius in pixels. Negative values are clamped to 0 at draw time.
     */
    private int radius;

    private Matrix shaderMatrix;

    private Paint paint;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.radius = 10;
        this.shaderMatrix = new Matrix();
        this.paint = new Paint();
        paint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        radius = context.obtainStyledAttributes(attrs, new int[]{R.attr.fam}).getDimensionPixelOffset(0, 0);
    }

    /**
     * Reuses a BitmapDrawable's own bitmap without copying it. Any other drawable is rendered into
     * a new ARGB_8888 bitmap on each call.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // A missing intrinsic size (0 or less, such as -1) falls back to the view size. If the
        // view is also unmeasured, the size is 0 and createBitmap throws.
        int w = drawable.getIntrinsicWidth()<=0?getWidth():drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight()<=0?getHeight():drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (radius < 0) {
            radius = 0;
        }
        Bitmap bitmap = toBitmap(getDrawable());

        // A new shader is built on every draw, so a changed drawable shows up on the next frame.
        // CLAMP repeats edge pixels if the scaled image ever falls short.
        shader = new BitmapShader(
                bitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
        );

        float scale = 1f;

        // The larger ratio makes the image cover both dimensions, cropping the overflow from the
        // right or bottom. Example: a 100x50 bitmap in a 200x200 view gives max(2, 4) = 4, so the
        // image becomes 400x200 and only its left 200 pixels show.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            scale = Math.max(
                    getWidth() * 1f / bitmap.getWidth(),
                    getHeight() * 1f / bitmap.getHeight()
            );
        }

        shaderMatrix.setScale(scale, scale);

        shader.setLocalMatrix(shaderMatrix);

        paint.setShader(shader);

        // The paint's shader supplies the pixels, so only the rounded shape gets filled.
        canvas.drawRoundRect(
                new RectF(0, 0, getWidth(), getHeight()),
                radius,
                radius,
                paint
        );
    }

    /**
     * Has no effect until the next onDraw, because nothing here calls invalidate.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
