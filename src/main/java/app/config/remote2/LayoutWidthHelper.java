/*
 * Holds shared layout and scheme state. waitForLayoutWidth replaces maxImageWidth once a watched
 * view has been laid out, and isSpecialScheme matches a scheme's hex digest against two digest
 * fields.
 */
package app.config.remote2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.ads.base.common.screen.WidthCalculator;
import app.asset.crypto.DpConverter;
import app.ads.base.common.util.Encryptor;
import app.ads.mediation.core.AdRegistry;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class LayoutWidthHelper {
    // Digests compared against the digest of a scheme in isSpecialScheme
    public static String primaryScheme = "";
    public static String secondaryScheme = "";
    /**
     * This default applies until a listener from waitForLayoutWidth runs; after that, the field
     * holds the width computed for the most recently measured view.
     */
    public static int maxImageWidth = 320;

    public static void waitForLayoutWidth(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it one-shot; if it stayed attached, every
                // later layout pass would recompute and store the width again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int layoutWidth = maxImageWidth = WidthCalculator.computeWidth(AdRegistry.getInstance().getConfig(), view.getWidth());
                DpConverter.store(StringDecryptKt.decryptString(new byte[]{}, 81), StringDecoder.decodeString(new byte[]{}, 4), layoutWidth);
            }
        });
    }

    public static boolean isSpecialScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        // Null or empty schemes return false before hashing; a match against either field is
        // enough.
        String md5 = Encryptor.digestHex(scheme);
        return secondaryScheme.equals(md5) || primaryScheme.equals(md5);
    }
}
