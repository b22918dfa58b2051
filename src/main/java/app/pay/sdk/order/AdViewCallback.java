/*
 * Static helpers for the payment order flow: a main-thread check, a country-based flag read from a
 * report client, a signature over sorted parameters, conversion of an Article into a PayOrder, a
 * version number read from an asset file, and a device identifier picked from a fallback chain.
 * The methods share no state and need no call order, since each works only from its arguments and
 * static accessors.
 */
package app.pay.sdk.order;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.asset.crypto.HashUtils;
import app.logging.Logger2;
import app.xml.settings.ReportClient;
import app.feature.monitor.model.Article;

public class AdViewCallback {

    public static boolean isMainThread() {
        // Compares thread ids rather than Looper instances, so this is true only on the thread
        // that runs the main looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static boolean isDisabledFlag() {
        String ipcountry = ReportClient.getInstance().fetch(StringDecoder.decodeString(new byte[]{}, 138));
        String ipInfo = StringDecoder.decodeString(new byte[]{}, 40) + ipcountry;
        Logger2.describe(StringDecoder.decodeString(new byte[]{}, 247), ipInfo);
        // A missing or empty country value counts as disabled, so a failed lookup also turns the
        // flag on.
        if (TextUtils.isEmpty(ipcountry)) {
            return true;
        }
        // The fetched value is lower-cased before comparing, so the decoded constant matches only
        // in its lower-case form.
        return TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 75), ipcountry.toLowerCase());
    }

    // Joins the non-empty parameters in key order, appends the device suffix and returns the upper-cased digest.
    public static String buildSignString(HashMap<String, String> params) {
        StringBuffer content = new StringBuffer();
        // Copying into a TreeMap orders keys by natural String order, so the same parameters give
        // the same content whatever order the HashMap iterates in.
        TreeMap<String, String> sortedParams = new TreeMap<>(params);
        Iterator<Map.Entry<String, String>> iterator = sortedParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Null and empty values are dropped, so for {"b":"", "a":"1"} only the "a" pair
            // reaches the content.
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                // One key, named by a decoded constant, is left out of the signed content even
                // when it has a value.
                if (!StringDecoder.decodeString(new byte[]{}, 24).equals(entry.getKey())) {
                    content.append(entry.getKey()).append(StringDecoder.decodeString(new byte[]{}, 35)).append(entry.getValue()).append(StringDecryptKt.decryptString(new byte[]{}, 49));
                }
            }
        }
        content.append(StringDecoder.decodeString(new byte[]{}, 64)).append(DeviceInfo.getDeviceName());
        return HashUtils.digestString(content.toString()).toUpperCase();
    }

    public static PayOrder buildInfoFrom(Article data) {
        if (data == null) {
            return null;
        }
        PayOrder order = new PayOrder();
        String tag = data.getTag();
        String subtype = data.getType();
        String code = data.getContent();
        order.setTitle(data.getTitle());
        // Empty tag and type become 0, but a non-numeric value throws NumberFormatException out of
        // this method.
        order.setTag(TextUtils.isEmpty(tag) ? 0 : Integer.parseInt(tag));
        order.setType(TextUtils.isEmpty(subtype) ? 0 : Integer.parseInt(subtype));
        order.setSummary(data.getSummary());
        // Empty content maps to -1 here, keeping it apart from content that parses to 0.
        order.setLevel(TextUtils.isEmpty(code) ? -1 : Integer.parseInt(code));
        order.setBrand(StringDecryptKt.decryptString(new byte[]{}, 126));
        order.setStatus(0);
        return order;
    }

    public static int readVersionFromAssets(Context context) {
        int version = 0;
        InputStream open = null;
        try {
            String path = StringDecryptKt.decryptString(new byte[]{}, 125) + File.separator + StringDecryptKt.decryptString(new byte[]{}, 234);
            open = context.getAssets().open(path);
            // The buffer is sized from available() and filled by a single read() call, so the
            // parsed text is whatever that one read returns.
            int size = open.available();
            byte[] buffer = new byte[size];
            open.read(buffer);
            String config = new String(buffer, StringDecryptKt.decryptString(new byte[]{}, 77));
            Logger2.describe(StringDecoder.decodeString(new byte[]{}, 153), StringDecoder.decodeString(new byte[]{}, 164) + config);
            if (TextUtils.isEmpty(config)) {
                // An empty file returns 0 without the final log line.
                return 0;
            }
            // A decoded substring is removed and whitespace trimmed before parsing, so text such
            // as " 12\n" with no such substring yields 12.
            version = Integer.parseInt(config.replace(StringDecryptKt.decryptString(new byte[]{}, 116), "").trim());
        } catch (IOException e) {
            // Both failure paths only log, and version is assigned only after a successful parse,
            // so the method returns 0.
            Logger2.describe(StringDecryptKt.decryptString(new byte[]{}, 186), StringDecryptKt.decryptString(new byte[]{}, 174) + e);
        } catch (NumberFormatException ex) {
            Logger2.describe(StringDecoder.decodeString(new byte[]{}, 88), StringDecoder.decodeString(new byte[]{}, 166) + ex);
        } finally {
            // open is still null when opening the asset failed, so there is nothing to close.
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger2.describe(StringDecryptKt.decryptString(new byte[]{}, 25), StringDecoder.decodeString(new byte[]{}, 76) + version);
        return version;
    }

    public static String getFirstNonEmptyIdentifier() {

        // Sources are tried in fixed order and the first non-empty one wins; the empty string
        // comes back only when all four are empty.
        String androidId = DeviceInfo.getCachedAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        String cachedId = DeviceInfo.getStoredIdentifier();
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }

        String imei = DeviceInfo.getDeviceIdentifier3();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        String uuid = DeviceInfo.getOrCreateUuid();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        return "";
    }

}
