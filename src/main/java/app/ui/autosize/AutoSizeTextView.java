/*
 * A TextView that shrinks its text to fit its measured width before every draw. onMeasure stores
 * the width left after the margin, and onDraw compares it with the rounded-up glyph widths of the
 * current text, scales the size down in proportion when the text is too wide, clamps it to the
 * bounds, and applies it in pixels. The bounds and margin start from density-converted defaults,
 * which XML attributes can override.
 */
package app.ui.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.yh.zdbb.mi.R;

import app.logging.Logger2;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.version.util.DensityConverter;

/**
 * 描述:自动缩放的TextView
 */
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

  /**
   * 设置的字体大小
   */
  private float minTextSize = 4;

  private float maxTextSize = 10;
  private float margin = 6; //左右的padding也要算一下去掉

  private int availableWidth;

  public AutoSizeTextView(Context context) {
    this(context,null);
    initAttributes(context,null);
  }

  public AutoSizeTextView(Context context, AttributeSet attrs) {
    this(context,attrs,0);
    initAttributes(context,attrs);
  }

  public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context,attrs);
  }

  /**
   * Replaces the field initializers, then reads XML values by their position in the array: index 0
   * (st0) sets the margin, 1 (v1e) the maximum and 2 (kry) the minimum.
   */
  private void initAttributes(Context context, AttributeSet attrs) {
    minTextSize = DensityConverter.dpToFloat(context,8);
    maxTextSize = DensityConverter.dpToFloat(context,14);
    margin =    DensityConverter.dpToFloat(context,6);
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs,
              new int[]{R.attr.st0, R.attr.v1e, R.attr.kry});
      minTextSize = a.getDimension(2, minTextSize);
      maxTextSize = a.getDimension(1, maxTextSize);
      margin = a.getDimension(0, margin);
      a.recycle();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // The result is truncated; for example, 300 - 16.5 gives 283.
    availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
  }

  /**
   * 计算文字总宽度(每个字符的宽度向上取整)
   */
  public int measureTextWidth(Paint textPaint, String text) {
    // Rounding up each character makes the total slightly too large, so fitting errs toward a
    // smaller size. For example, widths 3.2, 4.0 and 1.1 give 4 + 4 + 2 = 10.
    int nRet = 0;
    if (text != null && text.length() > 0) {
      int len = text.length();
      float[] widths = new float[len];
      textPaint.getTextWidths(text, widths);
      for (int i = 0; i < len; i++) {
        nRet += (int) Math.ceil(widths[i]);
      }
    }
    return nRet;
  }

  @Override
  public void onDraw(Canvas canvas) {
    float textSize = getTextSize();
    int textWidth = measureTextWidth(getPaint(), getText().toString());
    if (textWidth > availableWidth) {
      // Size 30 with text 300 wide and 200 available becomes 200 / (300 / 30) = 20. Text that fits
      // keeps its size, so only the minimum clamp can raise it.
      textSize = availableWidth / (textWidth / textSize);
    }
    textSize = textSize < minTextSize ? minTextSize : textSize;
    textSize = textSize > maxTextSize ? maxTextSize : textSize;

    Logger2.logValue(StringDecryptKt.decryptString(new byte[]{},30),StringDecoder.decodeString(new byte[]{},23)+textSize);

    Logger2.logValue(StringDecoder.decodeString(new byte[]{},154),StringDecryptKt.decryptString(new byte[]{},174)+maxTextSize);

    // The next draw measures with this new paint size, and TextView lays out again when the size
    // changes.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    super.onDraw(canvas);
  }

  public float getmMinTextSize() {
    return minTextSize;
  }

  /**
   * The setters neither redraw nor re-measure; they take effect at the next onDraw or onMeasure.
   */
  public void setmMinTextSize(float mMinTextSize) {
    this.minTextSize = mMinTextSize;
  }

  public float getmMaxTextSize() {
    return maxTextSize;
  }

  public void setmMaxTextSize(float mMaxTextSize) {
    this.maxTextSize = mMaxTextSize;
  }

  public float getmMargin() {
    return margin;
  }

  public void setmMargin(float mMargin) {
    this.margin = mMargin;
  }
}
