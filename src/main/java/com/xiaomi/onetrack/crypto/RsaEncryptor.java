/*
 * RSA-encrypts byte arrays with X.509 public keys. encryptWithPublicKey builds its key from a
 * decoded encoded string through loadPublicKey and asks for a named cipher from a named provider.
 * encryptWithKey takes key bytes from the caller. Both catch every exception, log it and return
 * null instead of throwing. ConfigManager uses encryptWithPublicKey to wrap its per-request AES
 * key.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import app.logging.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class RsaEncryptor {
    private static final String KEY_ALGORITHM = null;
    private static final String KEY_EXPONENT = null;
    private static final String KEY_FORMAT = null;
    private static final String KEY_MODULUS = null;
    public static final String PUBLIC_KEY = null;
    

    public static byte[] encryptWithPublicKey(byte[] data) throws Exception {
        byte[] result = null;
        // Failures in key loading, cipher lookup or encryption are all caught here, so despite the
        // throws clause the caller receives null rather than an exception.
        try {
            RSAPublicKey publicKey = loadPublicKey(StringDecoder.adLimit(new byte[] {}, 157));
            Cipher cipher = Cipher.getInstance(StringDecoder.adLimit(new byte[] {}, 166), StringDecoder.adLimit(new byte[] {}, 190));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.errorWithThrowable(Logger2.tagOf(StringDecoder2.decode(new byte[] {}, 117)), StringDecoder2.decode(new byte[] {}, 197), e);
        }
        return result;
    }

    private static RSAPublicKey parsePublicKey(byte[] publicKeyBytes) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder2.decode(new byte[] {}, 41));
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
    }

    public static byte[] encryptWithKey(byte[] publicKeyBytes, byte[] data) {
        byte[] result = null;
        try {
            RSAPublicKey publicKey = parsePublicKey(publicKeyBytes);
            // The transformation is requested without a provider, so the platform picks one; this
            // differs from encryptWithPublicKey.
            Cipher cipher = Cipher.getInstance(StringDecoder.adLimit(new byte[] {}, 32));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.errorWithThrowable(StringDecoder2.decode(new byte[] {}, 196), StringDecoder2.decode(new byte[] {}, 74), e);
        }
        return result;
    }

    private static RSAPublicKey loadPublicKey(String publicKey) throws Exception {
        KeyFactory keyFactory;
        // From API level 28 onward the KeyFactory is requested by algorithm alone; below that, an
        // explicit provider name is also given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(StringDecoder.adLimit(new byte[] {},
                    177));
        } else {
            keyFactory = KeyFactory.getInstance(StringDecoder.adLimit(new byte[] {},
                    147), StringDecoder.adLimit(new byte[] {}, 225));
        }
        // KeyProvider.decode turns the string into the encoded key bytes that X509EncodedKeySpec
        // expects.
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(KeyProvider.decode(publicKey)));
    }
}
