/*
 * Draws the text itself, one character at a time, stretching each wrapped line that does not end
 * in '\n' to the view's measured width and leaving paragraph ends and the last line left-aligned.
 * onDraw walks the lines of the Layout that TextView computed and has drawJustifiedLine spread a
 * line. The gap that call returns is kept in letterSpacing, and drawPlainLine reuses it for later
 * left-aligned lines. baselineY is the shared vertical cursor, which onDraw advances by one line
 * height after each line. The last two lines are handled together, so a very short last line can
 * take one character from the line above.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.logging.Logger2;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class JustifiedTextView extends TextView
{
    /**
     * Reset to the text size at the start of each onDraw and read directly by drawPlainLine.
     */
    private int baselineY;
    /**
     * Not reset by onDraw, so a redraw starts with the gap left by the previous draw.
     */
    private float letterSpacing = 0;
    /**
     * The width every justified line is stretched to, copied from getMeasuredWidth in onDraw.
     */
    private int measuredWidth;

    public JustifiedTextView(final Context context)
    {
        super(context);
    }

    public JustifiedTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public JustifiedTextView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Draws the line character by character, adding one equal gap after each so the right edge
     * reaches measuredWidth; residualSpace is the line's natural width, and the gap is returned.
     */
    private float drawJustifiedLine(final Canvas canvas, String line, final float residualSpace, int baseLineY)
    {
        float xPos = 0;
        int start = 0;

        // A matching line has a decoded prefix drawn, x advanced by the width of another decoded
        // string, and its first three characters removed.
        if (startsWithIndent(line))
        {
            canvas.drawText(StringDecoder2.describe(new byte[]{},88), xPos, baseLineY, getPaint()); // draw insets

            xPos += StaticLayout.getDesiredWidth(StringDecoder2.describe(new byte[]{},47), getPaint());
            line = line.substring(3);
        }

        // Counted after the prefix is removed but before any full-width pair is split off, so a
        // line of n characters gets n - 1 gaps.
        final int noOfSpaces = line.length() - 1;

        // Full width CJK space
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000')
        {
            final String sub = line.substring(0, 2);
            final float textWidth = StaticLayout.getDesiredWidth(sub, getPaint());

            canvas.drawText(sub, xPos, baseLineY, getPaint());
            xPos += textWidth;
            start = 2;
        }

        // Example: measuredWidth 300, natural width 270 and 11 characters give 10 gaps of (300 -
        // 270) / 10 = 3 pixels.
        final float spaceWidth = (measuredWidth - residualSpace) / noOfSpaces;

        for (int i = start; i < line.length(); i++)
        {
            final String mChar = String.valueOf(line.charAt(i));
            final float textWidth = StaticLayout.getDesiredWidth(mChar, getPaint());

            canvas.drawText(mChar, xPos, baseLineY, getPaint());
            xPos += textWidth + spaceWidth;
        }

        return spaceWidth;
    }

    /**
     * Draws the line left-aligned at the field baselineY, using letterSpacing as the gap between
     * characters.
     */
    private void drawPlainLine(final Canvas canvas, final String line)
    {
        // A line wider than the view yields a negative gap; it is clamped to 0 and written back to
        // the field.
        letterSpacing = (letterSpacing < 0) ? 0 : letterSpacing;
        // xPos is an int, so each compound addition truncates the running position to whole
        // pixels.
        int xPos = 0;

        for (int i = 0; i < line.length(); i++)
        {
            final String mChar = String.valueOf(line.charAt(i));
            final float textWidth = StaticLayout.getDesiredWidth(mChar, getPaint());

            canvas.drawText(mChar, xPos, baselineY, getPaint());
            xPos += textWidth + letterSpacing;
        }
    }

    /**
     * The length must be over three because drawJustifiedLine then drops three characters, which
     * leaves at least one.
     */
    private boolean startsWithIndent(final String s)
    {
        return (s.length() > 3) && (s.charAt(0) == ' ') && (s.charAt(1) == ' ');
    }

    /**
     * Returns false for null, for empty text and for text ending in '\n'; onDraw treats false as a
     * paragraph end that is not stretched.
     */
    private boolean endsWithoutNewline(final String s)
    {
        return ((s != null) && (s.length() != 0) && (s.charAt(s.length() - 1) != '\n'));
    }

    /**
     * super.onDraw is never called, so this fully replaces TextView's text drawing; line bounds
     * come from getLayout, and the characters come from getText().toString().
     */
    @Override
    public void onDraw(final Canvas canvas)
    {
        final TextPaint textPaint = getPaint();
        // The colour and state are refreshed on each draw so that the per-character drawText calls
        // use the current text colour.
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        measuredWidth = getMeasuredWidth();

        final String text = getText().toString();
        String textLengthMessage = StringDecoder.describe(new byte[]{}, 137)+((text!=null?(""+text.length()):(StringDecoder2.describe(new byte[]{}, 100))));
        Logger2.describe(StringDecoder.describe(new byte[]{}, 90),textLengthMessage);

        baselineY = 0;
        baselineY += (int) getTextSize();

        final Layout layout = getLayout();

        // Before layout has run there are no line bounds, so nothing is drawn.
        if (layout == null)
        {
            return;
        }

        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Example: ascent -20 and descent 5 give fontHeight 25; a multiplier of 1.2 and an add of
        // 2 then give a step of 32.
        final int fontHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        final int lineHeight = (int) (fontHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        final int noOfLines = layout.getLineCount();

        if (noOfLines > 1)
        {
            for (int currentLine = 0; currentLine < noOfLines; currentLine++)
            {
                // True only at the second-last line; both remaining lines are drawn there and the
                // loop breaks, so earlier lines take the general path below.
                if ((currentLine + 1) == (noOfLines - 1))
                {
                    final int secondLastIndex = currentLine;
                    final int secondLastStart = layout.getLineStart(secondLastIndex);
                    final int secondLastEnd = layout.getLineEnd(secondLastIndex);

                    final int lastLineIndex = currentLine + 1;
                    final int lastLineStart = layout.getLineStart(lastLineIndex);
                    final int lastLineEnd = layout.getLineEnd(lastLineIndex);

                    String lineRangeMessage = StringDecoder2.describe(new byte[]{}, 235)+secondLastStart+StringDecoder2.describe(new byte[]{}, 195)+secondLastEnd;
                    Logger2.describe(StringDecoder2.describe(new byte[]{}, 222),lineRangeMessage);

                    String finalLineMessage = StringDecoder2.describe(new byte[]{}, 192)+lastLineStart+StringDecoder.describe(new byte[]{}, 222)+lastLineEnd+StringDecoder2.describe(new byte[]{}, 121)+((lastLineEnd-lastLineStart));
                    Logger2.describe(StringDecoder2.describe(new byte[]{}, 116),finalLineMessage);

                    // Applies when the last line is under 3 characters long, for example 2, and
                    // the line above does not end a paragraph; the width and the string both use
                    // the range shortened by one.
                    if ((lastLineEnd - lastLineStart) < 3 && endsWithoutNewline(text.substring(secondLastStart, secondLastEnd)))
                    {
                        final float secondLastLineWidth = StaticLayout.getDesiredWidth(text, secondLastStart, secondLastEnd - 1, getPaint());
                        final String secondLastLineString = text.substring(secondLastStart, secondLastEnd - 1);

                        // Starting at lastLineStart - 1 takes exactly the character cut from the
                        // end of the line above.
                        final String lastLineString = text.substring(lastLineStart - 1, lastLineEnd);

                        String shortLineMessage = StringDecoder2.describe(new byte[]{}, 220)+lastLineString+StringDecoder.describe(new byte[]{}, 136)+secondLastLineString;
                        Logger2.describe(StringDecoder2.describe(new byte[]{}, 19),shortLineMessage);

                        letterSpacing = drawJustifiedLine(canvas, secondLastLineString, secondLastLineWidth, baselineY); // justifying 2nd last without its final character
                        // This must happen between the two calls: drawJustifiedLine received the
                        // old baseline as an argument, while drawPlainLine reads the field.
                        baselineY += lineHeight;
                        drawPlainLine(canvas, lastLineString); // align left last, including the carried-over character

                        break;
                    }
                    else
                    {
                        final String secondLastLineString = text.substring(secondLastStart, secondLastEnd);
                        final float secondLastLineWidth = StaticLayout.getDesiredWidth(text, secondLastStart, secondLastEnd, getPaint());

                        if (endsWithoutNewline(secondLastLineString))
                        {
                            letterSpacing = drawJustifiedLine(canvas, secondLastLineString, secondLastLineWidth, baselineY); // justifying 2nd last
                        }
                        else
                        {
                            drawPlainLine(canvas, secondLastLineString); // a paragraph's end stays as it is
                        }
                        baselineY += lineHeight;

                        // The spacing is the gap just returned if the line above was justified;
                        // otherwise it is the older letterSpacing value.
                        drawPlainLine(canvas, text.substring(lastLineStart, lastLineEnd)); // align left last

                        break;
                    }
                }

                final int lineStart = layout.getLineStart(currentLine);
                final int lineEnd = layout.getLineEnd(currentLine);

                String lineMessage = StringDecoder2.describe(new byte[]{}, 119)+((lineEnd - lineStart))+StringDecoder2.describe(new byte[]{}, 152)+lineStart+StringDecoder.describe(new byte[]{}, 60)+lineEnd;
                Logger2.describe(StringDecoder2.describe(new byte[]{}, 135),lineMessage);

                final float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                final String lineString = text.substring(lineStart, lineEnd);

                // Lines ending in '\n' close a paragraph and are left unstretched.
                if (!endsWithoutNewline(lineString) || (currentLine == (noOfLines - 1)))
                {
                    drawPlainLine(canvas, lineString);
                }
                else
                {
                    letterSpacing = drawJustifiedLine(canvas, lineString, lineWidth, baselineY);
                }

                baselineY += lineHeight;
            }
        }
        else if (noOfLines == 1)
        {
            // A single line is drawn whole, with no justification or letter spacing; when there
            // are zero lines, neither branch draws anything.
            canvas.drawText(text, 0, baselineY, getPaint());
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
    {
        // Only forwards to TextView, so layout works as it does in the base class.
        super.onLayout(changed, left, top, right, bottom);
    }


}
