package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.onetrack.util.PrefsStore;

import java.security.SecureRandom;

/** The engine's keys and their text form (Base64): the local key of its stores and the upload key. */
public class KeyProvider {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /** The key of the local event store and cache: made once and kept, so that earlier rows stay readable. */
    public static synchronized String getKey() {
        String key = PrefsStore.getLocalKey();
        if (TextUtils.isEmpty(key)) {
            byte[] random = new byte[8];
            new SecureRandom().nextBytes(random);
            key = DigestUtils.toHexString(random, true);
            PrefsStore.setLocalKey(key);
        }
        return key;
    }

    /** The upload key, from the secret that the key exchange gives. */
    public static String getKey(String secret) {
        return AesUtil.hashSortedChars(secret);
    }
}
