/*
 * Draws an orange bar filling its bounds with its text centred in white, both with one Paint whose
 * alpha comes from the drawable's own setAlpha. The text size is fixed when the drawable is built.
 */
package platform.base.support.drawable;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The "not signed in" banner's picture: its text in white on a solid orange bar.
 */
public class BannerDrawable extends Drawable {

    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BannerDrawable(Activity activity, String text) {
        this.text = text;
        // 14 scaled pixels, so it follows the user's font size. With scaledDensity 3 the text size
        // is 42 pixels.
        paint.setTextSize(14 * activity.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // setColor overwrites the paint's alpha, so the alpha set through setAlpha is read first
        // and put into both colours. Without this, the first draw would reset it to 255.
        int alpha = paint.getAlpha();
        paint.setColor(Color.argb(alpha, 230, 110, 20));
        canvas.drawRect(getBounds(), paint);
        paint.setColor(Color.argb(alpha, 255, 255, 255));
        // drawText takes the baseline, and ascent is negative. With ascent -30 and descent 8 the
        // baseline sits 11 pixels below centre, which centres the glyphs vertically.
        canvas.drawText(text, getBounds().exactCenterX(), getBounds().exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
