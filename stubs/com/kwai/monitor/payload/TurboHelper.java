/*
 * Stand-in for Kuaishou's channel payload reader (TurboHelper), which is not on Maven Central. The real library reads
 * the channel that Kuaishou's packing tool wrote into the APK; this one reads the text of the APK entry
 * META-INF/kwai_channel, and gives "" when the APK has none.
 */
package com.kwai.monitor.payload;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TurboHelper {

    private static final String ENTRY = "META-INF/kwai_channel";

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
