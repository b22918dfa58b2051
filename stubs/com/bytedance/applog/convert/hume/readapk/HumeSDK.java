/*
 * Stand-in for ByteDance's Hume channel reader (readapk), which is not on Maven Central. The real library reads the
 * channel that ByteDance's packing tool wrote into the APK; this one reads the text of the APK entry
 * META-INF/hume_channel, and gives "" when the APK has none.
 */
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HumeSDK {

    private static final String ENTRY = "META-INF/hume_channel";

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry(ENTRY);
            if (entry == null) {
                return "";
            }
            try (InputStream in = apk.getInputStream(entry)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
