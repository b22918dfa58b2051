/*
 * Resolves the ad item registered for an AdInfo and makes sure the item's image size ends up in
 * its info extras. When the item lists URLs, the first one is loaded asynchronously through
 * BitmapCache. The callback then stores the bitmap, writes its width and height into the extras
 * and tracks the ad id, slot and size. A load failure sets an error on the AdInfo. With no URLs
 * but a bitmap already attached, its dimensions are written directly; otherwise a missing image
 * source is reported unless the item's scheme matches one value.
 */
package app.config.remote2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.imagecache.BitmapCache;
import app.ads.base.common.image.BitmapLoadCallback;
import app.logging.Logger2;
import app.ads.mediation.core.AdInfo;
import app.ads.mediation.core.AdRegistry;
import ads.mediation.base.AdItem;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class ImageLoadHelper {

    public static void fetchImageInfo(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // A null AdInfo is ignored silently, but one with no registered item is reported through
        // reportError and processing stops, since every later branch needs the item.
        AdItem adItem = AdRegistry.getInstance().findItem(adInfo);
        if (adItem == null) {
            String step = StringDecoder.decodeString(new byte[]{}, 77);
            String reason = StringDecryptKt.decryptString(new byte[]{}, 240);
            adInfo.reportError(step, reason, "", "");
            return;
        }
        if (adItem.getUrls() != null && adItem.getUrls().size() > 0) {
            String imageUrl = adItem.getUrls().get(0);
            // Only the first URL is loaded. The result arrives through the callback, so this
            // method returns before the bitmap or the extras are set.
            BitmapCache.obtainInstance().loadBitmap(
                    AdRegistry.getInstance().getApplication(),
                    imageUrl,
                    new BitmapLoadCallback() {
                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap) {
                            // A null bitmap, or an item that already holds one, changes nothing,
                            // so repeated loads keep the first image and its recorded size.
                            if (bitmap != null && adItem.getBitmap() == null) {
                                adItem.setBitmap(bitmap);
                                AdInfo info = adItem.getInfo();
                                if (info != null) {
                                    // Extras come from the item's own info, while the tracked id
                                    // and slot come from the AdInfo passed in. Sizes are stored as
                                    // decimal strings: a 640x360 bitmap gives "640" and "360".
                                    HashMap<String, String> extras = info.getExtras();
                                    if (extras != null) {
                                        String widthKey = StringDecryptKt.decryptString(new byte[]{}, 221);
                                        extras.put(widthKey, String.valueOf(bitmap.getWidth()));
                                        String heightKey = StringDecryptKt.decryptString(new byte[]{}, 9);
                                        extras.put(heightKey, String.valueOf(bitmap.getHeight()));
                                        String adIdAndSlot = StringDecoder.decodeString(new byte[]{}, 123) + adInfo.getAdId()
                                                + StringDecryptKt.decryptString(new byte[]{}, 179) + adInfo.getSlot();
                                        Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 29), adIdAndSlot);
                                        String size = StringDecoder.decodeString(new byte[]{}, 226) + bitmap.getWidth()
                                                + StringDecryptKt.decryptString(new byte[]{}, 155) + bitmap.getHeight();
                                        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 185), size);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String url, String reason) {
                            // The message joins the failing URL and the loader's reason between
                            // two decoded separators.
                            String message = StringDecryptKt.decryptString(new byte[]{}, 152) + url
                                    + StringDecryptKt.decryptString(new byte[]{}, 107) + reason;
                            adInfo.setError(
                                    StringDecryptKt.decryptString(new byte[]{}, 253),
                                    message,
                                    "",
                                    "");
                        }
                    });
        } else if (adItem.getBitmap() != null) {
            // There are no URLs to load but an image is already attached, so its width and height
            // go into the extras with no tracking calls.
            AdInfo info = adItem.getInfo();
            if (info != null) {
                HashMap<String, String> extras = info.getExtras();
                if (extras != null) {
                    String widthKey = StringDecoder.decodeString(new byte[]{}, 193);
                    extras.put(widthKey, String.valueOf(adItem.getBitmap().getWidth()));
                    String heightKey = StringDecoder.decodeString(new byte[]{}, 143);
                    extras.put(heightKey, String.valueOf(adItem.getBitmap().getHeight()));
                }
            }
        } else {
            // An error is set only when the item has neither a URL nor a cached path and its
            // scheme differs from the decoded value; a matching scheme leaves the item untouched.
            boolean condition = TextUtils.isEmpty(adItem.getUrl()) && adItem.getCachedPath() == null;
            if (condition && !TextUtils.equals(adItem.getScheme(),
                    StringDecryptKt.decryptString(new byte[]{}, 216))) {
                String step = StringDecryptKt.decryptString(new byte[]{}, 167);
                String reason = StringDecoder.decodeString(new byte[]{}, 109);
                adInfo.setError(step, reason, "", "");
            }
        }
    }
}
