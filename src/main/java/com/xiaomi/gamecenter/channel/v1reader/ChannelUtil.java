package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;

import com.xiaomi.gamecenter.channel.signing.ChannelWriter;

import java.io.File;

/**
 * Reads the channel written into the app's own APK (its ZIP comment); null when there is none.
 */
public class ChannelUtil {

    public static String readChannelId(Context context) {
        try {
            return ChannelWriter.readChannelInfo(new File(context.getApplicationInfo().sourceDir));
        } catch (Exception e) {
            return null;
        }
    }
}
