/*
 * Holds shared constants for the mediation code. The two ConfigKey instances and the three tag
 * strings are built from decoder calls when the class is first initialised. The timeout is derived
 * from Durations.UNIT.
 */
package com.xiaomi.ad.mediation.sdk;

import app.crypto.codec.text.strings.StringCipher;
import app.crypto.codec.text.strings.StringDecoder;

public class AdConfig {
    /**
     * Always null.
     */
    public static final String placeholder = null;
    public static final ConfigKey primaryKey = new ConfigKey(StringDecoder.decryptString(new byte[]{}, 205));
    public static final ConfigKey secondaryKey = new ConfigKey(StringDecoder.decryptString(new byte[]{}, 17));

    /**
     * Thirty times Durations.UNIT.
     */
    public static final int defaultTimeout = (Durations.UNIT * 30);

    public static final int defaultDuration = Durations.DEFAULT;

    public static final String primaryTag = StringDecoder.decryptString(new byte[]{}, 115);

    public static final String secondaryTag = StringCipher.adLimit(new byte[]{}, 26);

    public static final String extraTag = StringDecoder.decryptString(new byte[]{}, 140);
}
