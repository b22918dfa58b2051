/*
 * Builds a column of text views from one string. addTextLines may first substitute one substring
 * for another, then splits the content into pieces when it contains a separator. Each piece goes
 * to addTextLine, which appends a view from createTextView to the given layout. Content that is
 * not split is logged and added as a single view.
 */
package app.ui.autosize;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.JustifiedTextView;

import app.logging.Logger2;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

/**
 * 描述: 文字排版的工具类
 */
public class TextLayoutHelper {
  public static int dpToPx(Context context, float dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5, truncated
    // to 28.
    return (int) (dp * scale + 0.5f);
  }
  public static void addTextLines(String contentParam,View bodyLayout){
    if(bodyLayout == null || contentParam == null )
      return;
    String content = contentParam;
    if (!TextUtils.isEmpty(contentParam) && contentParam.contains(StringDecoder.decodeString(new byte[]{},53))) {
      content = content.replace(StringDecoder.decodeString(new byte[]{},87),StringDecoder.decodeString(new byte[]{},133));
    }
    String[] lines = null;
    if (content.contains(StringDecoder.decodeString(new byte[]{}, 175))) {
      // split treats its argument as a regular expression and drops trailing empty pieces, so
      // trailing separators add no blank views.
      lines = content.split(StringDecryptKt.decryptString(new byte[]{}, 0));
      if(lines != null && lines.length > 0){
        for (String line : lines) {
          addTextLine(line,bodyLayout);
        }
        return;
      }
      // Reached only when split returned no pieces; the whole content is then added as one view
      // below.
      Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 225),StringDecoder.decodeString(new byte[]{},230));
    }else{
      Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 141),StringDecryptKt.decryptString(new byte[]{}, 18));
    }
    addTextLine(content,bodyLayout);
  }

  public static void addTextLine(String content,View bodyLayout){
    // Any other kind of parent is silently ignored, and nothing is added.
    if(bodyLayout instanceof LinearLayout){
      LinearLayout bodyLayoutLL = (LinearLayout) bodyLayout;
      TextView textView = createTextView(bodyLayoutLL.getContext());
      textView.setText(content);
      bodyLayoutLL.addView(textView);
    }
  }
  public static JustifiedTextView createTextView(Context context) {
    JustifiedTextView textView = new JustifiedTextView(context);
    textView.setLineSpacing(dpToPx(context,10),1.0f);
    textView.setTextColor(Color.BLACK);
    // With no unit given this is 16 scaled pixels, while the top margin of 4 below is raw pixels.
    textView.setTextSize(16);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    params.setMargins(0, 4, 0, 0);
    textView.setLayoutParams(params);
    return textView;
  }

}
