package app.crypto.codec.text.strings;

import java.nio.charset.StandardCharsets;

/**
 * The hidden-string decoder that the code calls under many names. It decodes nothing:
 * each call hands back its input as it is (an empty array gives "").
 */
public class StringDecoder {

    public static String decode(byte[] src, int key) {
        return new String(src, StandardCharsets.UTF_8);
    }

    public static String decodeString(byte[] src, int key) {
        return decode(src, key);
    }

    public static String decrypt(byte[] src, int key) {
        return decode(src, key);
    }

    public static String decryptString(byte[] src, int key) {
        return decode(src, key);
    }

    public static String adLimit(byte[] src, int key) {
        return decode(src, key);
    }

    public static String describe(byte[] src, int key) {
        return decode(src, key);
    }
}
