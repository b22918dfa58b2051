/*
 * Supplies a pair of configuration values, loaded from memory, then from an encrypted copy in
 * preferences, then from the network, in that order. The network path generates a fresh AES key
 * and encrypts it with the RSA public key from RsaEncryptor. It encodes the result with
 * KeyProvider and posts it to the configuration URL. It then AES-decrypts one field of the reply
 * with that same key. The rebuilt config is stored in memory and also written to preferences,
 * encrypted through KeyStoreRsa, with a fetch timestamp. getValues is the entry point; it copies
 * two fields of whichever config was found into a shared two-slot array.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.HttpRequester;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.DeviceIdProvider;
import app.logging.Logger2;
import com.xiaomi.onetrack.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class ConfigManager {
    /**
     * Returned by fetchConfig when CompatUtils.check passes; it is one shared static object, so
     * anything a caller puts into it is seen by every later caller.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private static final String RESERVED_NAME = StringDecoder.adLimit(new byte[] {}, 20);
    private static final String RESERVED_LABEL = StringDecoder2.decode(new byte[] {}, 63);
    private static final String RESERVED_TEXT = StringDecoder2.decode(new byte[] {}, 34);
    private static final String RESERVED_FIELD = StringDecoder.adLimit(new byte[] {}, 1);
    /**
     * Stays null until a stored copy is read or a fetch succeeds; every failed fetch returns this
     * field unchanged, so it may still be null then.
     */
    private JSONObject cachedConfig;
    /**
     * Reused on every getValues call and returned directly, so all callers hold the same array and
     * see each later overwrite.
     */
    private String[] cachedValues;
    private Context context;

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void logConfigState() {
        // Builds and logs a message only when debug logging is on; it picks one of two messages
        // depending on whether either slot is empty.
        if (Logger2.debugEnabled) {
            if (TextUtils.isEmpty(this.cachedValues[0]) || TextUtils.isEmpty(this.cachedValues[1])) {
                Logger2.debug(StringDecoder.adLimit(new byte[] {},
                        241), StringDecoder2.decode(new byte[] {}, 203));
            } else {
                Logger2.debug(StringDecoder2.decode(new byte[] {},
                        65), StringDecoder2.decode(new byte[] {}, 137));
            }
        }
    }

    private ConfigManager() {
        this.cachedConfig = null;
        this.cachedValues = new String[2];
        this.context = AppContext.getContext();
    }

    /**
     * The network result is not assigned here because fetchConfig sets cachedConfig itself on
     * success; a null from fetchConfig flows on to getValues.
     */
    private JSONObject loadConfig() {
        JSONObject config = this.cachedConfig;
        if (config == null) {
            config = readCachedConfig();
            if (config != null) {
                this.cachedConfig = config;
            }
        }
        if (config == null) {
            return fetchConfig();
        }
        return config;
    }

    /**
     * Returns null when nothing is stored or when decryption or JSON parsing throws, so a corrupt
     * stored entry leads loadConfig to fetch from the network.
     */
    private JSONObject readCachedConfig() {
        try {
            String configStr = PrefsStore.getEncryptedConfig();
            if (TextUtils.isEmpty(configStr)) {
                return null;
            }
            String decrypted = KeyStoreRsa.decryptWithKeyStore(this.context, configStr);
            JSONObject config = new JSONObject(decrypted);
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so that concurrent callers do not interleave writes into the shared array;
     * fetchConfig is public and not synchronized. A null config leaves both slots as empty
     * strings.
     */
    public synchronized String[] getValues() {
        JSONObject config = loadConfig();
        String value = "";
        this.cachedValues[0] = config != null ? config.optString(StringDecoder2.decode(new byte[] {},
                169)) : value;
        if (config != null) {
            value = config.optString(StringDecoder.adLimit(new byte[] {}, 45));
        }
        this.cachedValues[1] = value;
        logConfigState();
        return this.cachedValues;
    }

    public JSONObject fetchConfig() {
        try {
            if (CompatUtils.check(StringDecoder.adLimit(new byte[] {}, 13))) {
                return EMPTY_CONFIG;
            }
            // A new key is made per call and lives only in this local variable, so the reply must
            // be decrypted within the same call.
            byte[] aesKey = AesUtil.generateRandomKey();
            byte[] rsaEncryptKey = RsaEncryptor.encryptWithPublicKey(aesKey);
            String encryptKey = KeyProvider.encode(rsaEncryptKey);



            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.adLimit(new byte[] {},
                    211), encryptKey);
            String data = HttpRequester.post(DeviceIdProvider.getInstance().getConfigUrl(), params, true);
            // An empty reply keeps whatever was cached before, which may be null.
            if (TextUtils.isEmpty(data)) {
                return this.cachedConfig;
            }
            JSONObject json = new JSONObject(data);
            int code = json.optInt(StringDecoder.adLimit(new byte[] {}, 205));
            JSONObject payload = json.optJSONObject(StringDecoder.adLimit(new byte[] {}, 78));
            // Only a reply with code 0 and a payload object updates the cache; any other reply
            // returns the previous cachedConfig.
            if (code == 0 && payload != null) {
                String encodedValue = payload.optString(StringDecoder.adLimit(new byte[] {}, 88));
                String rawValue = payload.optString(StringDecoder.adLimit(new byte[] {},
                        157));
                // Both fields must be non-empty; if either is missing, nothing is stored.
                if (!TextUtils.isEmpty(encodedValue) && !TextUtils.isEmpty(rawValue)) {
                    byte[] encryptedBytes = KeyProvider.decode(encodedValue);
                    byte[] decryptedBytes = AesUtil.decrypt(encryptedBytes ,aesKey);
                    String decryptedValue = KeyProvider.encode(decryptedBytes);
                    JSONObject cache = new JSONObject();
                    cache.put(StringDecoder2.decode(new byte[] {},
                            89), decryptedValue);
                    cache.put(StringDecoder.adLimit(new byte[] {}, 8), rawValue);
                    // Memory is updated before the write to preferences, so if that encryption or
                    // write throws, the catch below still returns the new config.
                    this.cachedConfig = cache;
                    String encryptStr = KeyStoreRsa.encryptWithKeyStore(this.context, cache.toString());
                    PrefsStore.setEncryptedConfig(encryptStr);
                    // Stored in milliseconds since the epoch.
                    PrefsStore.setConfigTime(System.currentTimeMillis());
                    return this.cachedConfig;
                }
            }
            return this.cachedConfig;
        } catch (Exception ex) {
            Logger2.error(StringDecoder.adLimit(new byte[] {}, 99), StringDecoder2.decode(new byte[] {},
                    233) + ex.toString());
        }
        return this.cachedConfig;
    }

    /**
     * The holder's class is initialized only on the first getInstance call and only once, so a
     * single ConfigManager is built even with concurrent first calls. Its context is whatever
     * AppContext returns at that moment.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {

        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
