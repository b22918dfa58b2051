/*
 * Encrypts and decrypts byte arrays and strings with a symmetric cipher, and makes random keys.
 * encrypt and decrypt take raw bytes. The Base64 and hex helpers turn text into bytes, run
 * encryptToBytes or decryptWithKey, then encode or decode the result. The shared KeyGenerator and
 * the algorithm strings are set up once in the static block. Any cipher failure is logged and
 * turned into a null return, so callers must check for null instead of catching exceptions.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.HexUtil;
import app.logging.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class AesUtil {
    /**
     * Left null if the static block's getInstance throws, so generateRandomKey needs that setup to
     * have worked.
     */
    private static KeyGenerator keyGenerator;
    private static final String algorithmName;
    private static final String providerName;
    private static final String charsetName;

    static {
        try {
            AesUtil.keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[0], 0xBD));
            // KeyGenerator.init takes the key size in bits, so each key from generateRandomKey is
            // 128 bits long, which is 16 bytes.
            AesUtil.keyGenerator.init(0x80);
        }
        catch(Exception e) {
            Logger2.logError(Logger2.formatTag(StringDecoder.decode(new byte[0], 0xE9)), StringDecryptKt.decryptString(new byte[0], 43), e);
        }

        algorithmName = StringDecoder.decode(new byte[0], 0xB6);
        providerName = StringDecoder.decode(new byte[0], 15);
        charsetName = StringDecoder.decode(new byte[0], 14);
    }

    /**
     * Builds a key from keyBuf and decrypts the whole message in one doFinal call. On any failure
     * it logs the input and key lengths and returns null.
     */
    public static byte[] decrypt(byte[] oMessage, byte[] keyBuf) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBuf, StringDecoder.decode(new byte[0], 0x45));
            byte[] output = null;
            Cipher cipher = Cipher.getInstance(StringDecryptKt.decryptString(new byte[0], 7));
            cipher.init(Cipher.DECRYPT_MODE, key);
            output = cipher.doFinal(oMessage);
            return output;
        }
        catch(Exception error) {
            Logger2.logError(StringDecryptKt.decryptString(new byte[0], 33), StringDecryptKt.decryptString(new byte[0], 15), error);
            Logger2.logError(StringDecoder.decode(new byte[0], 0xAB), StringDecoder.decode(new byte[0], 0x8D) + oMessage.length + StringDecryptKt.decryptString(new byte[0], 148) + keyBuf.length);
            return null;
        }
    }

    /**
     * String.getBytes here uses the platform default charset for both message and key, and the
     * decrypt helpers rebuild text the same way.
     */
    private static byte[] encryptToBytes(String message, String key) {

        return AesUtil.encrypt(message.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] oMessage, byte[] keyBuf) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBuf, StringDecryptKt.decryptString(new byte[0], 248));
            byte[] output = null;
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[0], 0xE7));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            output = cipher.doFinal(oMessage);
            return output;
        }
        catch(Exception error) {
            Logger2.logError(Logger2.formatTag(StringDecoder.decode(new byte[0], 0xB8)), StringDecoder.decode(new byte[0], 0x5A), error);
            return null;
        }
    }

    public static String encryptToBase64(final String message, final String key) {
        // URL_SAFE writes '-' and '_' in place of '+' and '/', and NO_WRAP adds no line breaks, so
        // decryptFromBase64 must decode with these same flags.
        return Base64.encodeToString(AesUtil.encryptToBytes(message, key), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String encryptToHex(final String message, final String key) {
        return HexUtil.bytesToHex(AesUtil.encryptToBytes(message, key));
    }

    public static String decryptFromBase64(final String message, final String key) {
        byte[] output = AesUtil.decryptWithKey(Base64.decode(message, Base64.NO_WRAP | Base64.URL_SAFE), key);
        return output == null ? null : new String(output);
    }

    /**
     * hexToBytes runs outside any try, so a non-hex character throws NumberFormatException to the
     * caller instead of giving null.
     */
    public static String decryptFromHex(final String message, final String key) {
        byte[] output = AesUtil.decryptWithKey(AesUtil.hexToBytes(message), key);
        return output == null ? null : new String(output);
    }

    /**
     * Reads two hex digits per byte, high digit first: "0aff" gives {0x0A, (byte)0xFF}. An odd
     * last digit is dropped, and null or "" gives null.
     */
    private static byte[] hexToBytes(final String hex) {
        byte[] oReturn = null;
        if(hex != null && hex.length() >= 1) {
            oReturn = new byte[hex.length() / 2];
            for(int i = 0; i < hex.length() / 2; ++i) {
                oReturn[i] = ((byte)(Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16) * 16 + Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16)));
            }
        }

        return oReturn;
    }

    private static byte[] stringToBytes(final String value) {
        if(value != null) {
            return value.getBytes();
        }

        return null;
    }

    /**
     * A null key makes stringToBytes return null, SecretKeySpec then throws, and the catch turns
     * that into a null result.
     */
    private static byte[] decryptWithKey(final byte[] message, final String key) {
        byte[] output = null;
        try {
            byte[] keyBuf = AesUtil.stringToBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBuf, StringDecryptKt.decryptString(new byte[0], 30));
            Cipher cipher = Cipher.getInstance(StringDecryptKt.decryptString(new byte[0], 235));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            output = cipher.doFinal(message);
            return output;
        }
        catch(Exception error) {
            Logger2.logError(Logger2.formatTag(StringDecoder.decode(new byte[0], 0x6D)), StringDecoder.decode(new byte[0], 0xE7), error);
        }

        return output;
    }

    /**
     * The result depends only on which characters are in secret, not their order: "cab" and "bca"
     * both sort to "abc" and hash the same. Returns "" if anything throws.
     */
    public static String hashSortedChars(String secret) {
        String preKey = "";
        try {
            // emptyValue comes from decoding zero bytes, so this appends nothing.
            String key = secret + KeyStoreRsa.emptyValue;

            // Sort the characters before hashing them
            char[] c = key.toCharArray();
            for(int i = 0; i < c.length; i++) {
                // j stops one short of the end, but the i = c.length - 1 pass still inserts the
                // last character, so the array ends up ascending: [b,c,a] becomes [c,b,a],
                // [b,c,a], then [a,b,c].
                for(int j = 0; j < c.length - 1; j++) {
                    if(c[i] < c[j]) {
                        char temp = c[i];
                        c[i] = c[j];
                        c[j] = temp;
                    }
                }
            }

            key = new String(c);
            preKey = DigestUtils.hexDigestOfString(key);
        }
        catch(Exception error) {
            Logger2.logError(StringDecryptKt.decryptString(new byte[0], 228), "" + StringDecoder.decode(new byte[0], 0xD9));
        }

        return preKey;
    }

    /**
     * Each call returns a new random key from the shared generator.
     */
    public static byte[] generateRandomKey() {
        return AesUtil.keyGenerator.generateKey().getEncoded();
    }
}
