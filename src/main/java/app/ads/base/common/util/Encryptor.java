package app.ads.base.common.util;

/**
 * Digests of text (MD5 hex), under the name the native ad code uses.
 */
public class Encryptor extends app.asset.crypto.Encryptor {

    public static String digestHex(String text) {
        return digestString(text);
    }
}
