/*
 * Protects small strings with an RSA key pair kept in the platform KeyStore. The two public
 * methods load the store and call ensureKeyPair before any cipher work, so the pair is created on
 * first use. encryptWithKeyStore uses the certificate's public key and returns Base64 text.
 * decryptWithKeyStore decodes that text and uses the stored private key. Key creation takes one of
 * two paths chosen by API level: a KeyPairGeneratorSpec builder, or a reflective path for API 23
 * and above.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import app.logging.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class KeyStoreRsa {
    /**
     * Holds whatever emptyString returns. Decoding zero bytes yields an empty string, and the
     * fallback is also "".
     */
    public static final String emptyValue;
    private static final String keyStoreType;
    private static final String rsaTransformation;
    private static final String keyStoreProvider;
    private static final String keyPairAlias;

    static {
        emptyValue = emptyString();
        keyStoreType = StringDecoder.decode(new byte[0], 0x37);
        rsaTransformation = StringDecoder.decode(new byte[0], 220);
        keyStoreProvider = StringDecoder.decode(new byte[0], 0xE4);
        keyPairAlias = StringDecryptKt.decryptString(new byte[0], 100);
    }

    /**
     * Synchronized on the class, as decryptWithKeyStore is, so two threads cannot both see the
     * alias missing and create the pair twice. Cipher and KeyStore errors are thrown to the
     * caller.
     */
    public static synchronized String encryptWithKeyStore(Context context, String input) throws Exception {
        String encryptedBase64 = null;
        Cipher inputCipher = Cipher.getInstance(StringDecoder.decode(new byte[0], 0xAE));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[0], 0xFF));
        // A KeyStore must be loaded before use. A null parameter loads it with no stream or
        // password.
        keyStore.load(null);
        KeyStoreRsa.ensureKeyPair(context, keyStore);
        Certificate cert = keyStore.getCertificate(StringDecoder.decode(new byte[0], 0x4D));
        // The certificate is missing when ensureKeyPair created nothing, for example below API 18
        // or after a logged failure. In that case the method returns null.
        if(cert != null) {
            inputCipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
            // Base64.DEFAULT can insert line breaks, and decryptWithKeyStore decodes with the same
            // flag.
            encryptedBase64 = Base64.encodeToString(inputCipher.doFinal(input.getBytes(StringDecoder.decode(new byte[0], 20))), Base64.DEFAULT);
            return encryptedBase64;
        }

        return encryptedBase64;
    }

    /**
     * No null guard here: if no key exists under the alias, getKey returns null and cipher.init
     * throws to the caller.
     */
    public static synchronized String decryptWithKeyStore(Context context, String input) throws Exception {
        byte[] raw;
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[0], 0x5C));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[0], 80));
        keyStore.load(null);
        KeyStoreRsa.ensureKeyPair(context, keyStore);
        cipher.init(Cipher.DECRYPT_MODE, ((PrivateKey)keyStore.getKey(StringDecryptKt.decryptString(new byte[0], 179), null)));
        raw = Base64.decode(input, Base64.DEFAULT);
        return new String(cipher.doFinal(raw), StringDecoder.decode(new byte[0], 0xC5));
    }

    /**
     * Builds a string from an empty byte array. The charset lookup can only throw, and in that
     * case "" is kept.
     */
    private static String emptyString() {
        byte[] oData = new byte[0];
        String emptyOne = "";
        try {
            emptyOne = new String(oData, StringDecryptKt.decryptString(new byte[0], 16));
            return emptyOne;
        }
        catch(Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[0], 0x6B), e.getMessage());
            return emptyOne;
        }
    }

    /**
     * Swallows every Throwable, LinkageError from the reflective path included, so a failed key
     * creation shows up later only as a missing certificate or key.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // Create the key pair only when it is missing; older platforms have no keystore support
            if(!keyStore.containsAlias(StringDecoder.decode(new byte[0], 0xCE)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // API 18 to 22 use the KeyPairGeneratorSpec builder. API 23 and above take the
                // reflective path.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    KeyStoreRsa.createKeyPairApi18(context);
                }
                else {
                    KeyStoreRsa.createKeyPairReflective();
                }
            }
        }
        catch(Throwable e) {
            Logger2.logError(StringDecoder.decode(new byte[0], 0x13), StringDecryptKt.decryptString(new byte[0], 124), e);
        }
    }

    /**
     * The generated pair goes straight into the named provider under the alias. Nothing is
     * returned, and later calls find it through containsAlias.
     */
    @TargetApi(18)
    private static void createKeyPairApi18(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The self-signed certificate is valid from now until one year later.
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec keyPairGeneratorSpec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder.decode(new byte[0], 100)).setSubject(new X500Principal(StringDecryptKt.decryptString(new byte[0], 153))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator gen = KeyPairGenerator.getInstance(StringDecoder.decode(new byte[0], 73), StringDecoder.decode(new byte[0], 45));
        gen.initialize(keyPairGeneratorSpec);
        gen.generateKeyPair();
    }

    /**
     * Drives a parameter-spec builder entirely through reflection. It builds with a String and two
     * OR'd int flags, calls two String[] setters, then a no-argument method that returns the
     * finished spec. A second class's static (String, String) method then supplies the
     * KeyPairGenerator, which is set up with the spec and generates the pair. Any missing class,
     * field or method throws, and ensureKeyPair catches it.
     */
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> keyProductSpecClass;
        String[] strArray;
        Class<?> keyPropertiesClass;
        Object keyGenSpecObject;
        Method method;
        KeyPairGenerator generator;
        Class keyPropertiesBuilderClass = Class.forName(StringDecryptKt.decryptString(new byte[0], 253));
        if(keyPropertiesBuilderClass != null) {
            Constructor keyProductSpecBuilderConstr = keyPropertiesBuilderClass.getConstructor(String.class, Integer.TYPE);
            keyPropertiesClass = Class.forName(StringDecryptKt.decryptString(new byte[0], 38));
            Field mField1 = keyPropertiesClass.getDeclaredField(StringDecryptKt.decryptString(new byte[0], 19));
            // Both flags are static int fields read with a null receiver, and they are OR'd into
            // the builder constructor's int argument.
            int firstFlag = mField1.getInt(null);
            Field mField2 = keyPropertiesClass.getDeclaredField(StringDecoder.decode(new byte[0], 45));
            int secondFlag = mField2.getInt(null);
            keyGenSpecObject = keyProductSpecBuilderConstr.newInstance(StringDecoder.decode(new byte[0], 5), firstFlag | secondFlag);
            method = keyPropertiesBuilderClass.getMethod(StringDecryptKt.decryptString(new byte[0], 78), String[].class);
            strArray = new String[2];
            Field mField3 = keyPropertiesClass.getDeclaredField(StringDecoder.decode(new byte[0], 0x81));
            strArray[0] = (String) mField3.get(null);
            mField3 = keyPropertiesClass.getDeclaredField(StringDecoder.decode(new byte[0], 0x6B));
            strArray[1] = (String) mField3.get(null);
            // Wrapping the array in an Object[] makes invoke pass it as the single String[]
            // argument instead of spreading its elements as separate arguments.
            method.invoke(keyGenSpecObject, new Object[]{strArray});
            method = keyPropertiesBuilderClass.getMethod(StringDecoder.decode(new byte[0], 13), String[].class);
            strArray = new String[]{(String) keyPropertiesClass.getDeclaredField(StringDecoder.decode(new byte[0], 0x9B)).get(null)};
            method.invoke(keyGenSpecObject, new Object[]{strArray});
            method = keyPropertiesBuilderClass.getMethod(StringDecoder.decode(new byte[0], 0x6C));
            // Only this call's return value is the finished spec. The builder object itself is not
            // passed to the generator.
            Object keyGenSpec = method.invoke(keyGenSpecObject);
            keyProductSpecClass = Class.forName(StringDecryptKt.decryptString(new byte[0], 195));
            if(keyProductSpecClass != null) {
                method = keyProductSpecClass.getMethod(StringDecoder.decode(new byte[0], 0xCF), String.class, String.class);
                generator = (KeyPairGenerator) method.invoke(null, StringDecryptKt.decryptString(new byte[0], 55), StringDecoder.decode(new byte[0], 62));
                method = keyProductSpecClass.getMethod(StringDecryptKt.decryptString(new byte[0], 218), AlgorithmParameterSpec.class);
                method.invoke(generator, keyGenSpec);
                // The pair is kept by the provider named in the static call above, and no value is
                // returned.
                generator.generateKeyPair();
            }
        }
    }
}
