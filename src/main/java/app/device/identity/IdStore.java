/*
 * Keeps one device identifier and a companion tag string, backed by the preference store.
 * getDeviceId and refreshId both go through updateId, which keeps an already valid stored id,
 * hashes a supplied valid id, or falls back to regenerateIds. regenerateIds tries several device
 * sources in turn and persists the result. Fields describe (the id) and active (the tag) hold
 * state shared by all these methods between calls.
 */
package app.device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;

import java.util.UUID;
import java.util.regex.Pattern;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.logging.Logger2;
import app.util.core.store.ipc.PreferenceStore;
import app.ads.sdk.AdSdkManager;

public class IdStore {
    /**
     * Holds the instance that getInstance creates on its first call and returns from then on.
     */
    public static IdStore classExists;
    /**
     * Time in milliseconds of the first getDeviceId call that found no stored id; it is never
     * reset afterwards.
     */
    public long channelPlugins;
    public String describe;
    /**
     * Counts attempts; once it is above zero, updateId no longer skips a call with an empty id.
     */
    public int delayMs;
    public String active;

    public static IdStore getInstance() {
        if (classExists == null) {
            classExists = new IdStore();
        }
        return classExists;
    }

    public String getDeviceId() {
        // The stored value is re-read on every call, so an id persisted elsewhere is picked up at
        // once.
        describe = PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 215), "");
        if (TextUtils.isEmpty(describe) && AdSdkManager.getConfig().isReady()) {
            long lastTime = channelPlugins;
            long currentTime = System.currentTimeMillis();
            // The first call with no stored id only records the time. For example, if it comes at
            // 10000, a call at 11000 (gap 1000) does nothing, and one at 12000 (gap 2000, over
            // 1500) goes on to updateId.
            if (lastTime == 0) {
                channelPlugins = currentTime;
            } else if (currentTime - channelPlugins > 1500) {
                // Raising delayMs before the call makes updateId go past its empty-id skip, and
                // passing true lets it regenerate even without a cached ad id.
                delayMs++;
                updateId(DeviceInfo.readPrimaryId(), true);
            }
        }
        return describe;
    }

    public void updateId(String id, boolean bool) {
        describe = PreferenceStore.getString(StringDecoder.decodeString(new byte[]{}, 54), "");
        // A valid stored id always wins over the supplied one.
        if (isValidId(describe)) {
            return;
        }
        // The first call with an empty id only bumps the counter and returns; a later call goes
        // on.
        if (delayMs <= 0 && TextUtils.isEmpty(id)) {
            delayMs++;
        } else {
            Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 4), StringDecryptKt.decryptString(new byte[]{}, 158) + id);
            if (isValidId(id)) {
                active = StringDecryptKt.decryptString(new byte[]{}, 239);
                // nameUUIDFromBytes gives a name-based (MD5) UUID, so the same input always maps
                // to the same id. getBytes uses the platform default charset.
                describe = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                PreferenceStore.getMMKV().putString(StringDecryptKt.decryptString(new byte[]{}, 118), describe);
                PreferenceStore.getMMKV().putString(StringDecoder.decodeString(new byte[]{}, 136), active);
            } else if (AdSdkManager.getConfig().getCachedAdId() != null || bool) {
                regenerateIds();
            }
        }
    }

    public String getActiveValue() {
        if (TextUtils.isEmpty(active)) {
            // Loads the tag from storage on first use, and falls back to a built-in default when
            // nothing is stored.
            if (TextUtils.isEmpty(active = PreferenceStore.getMMKV().getString(StringDecryptKt.decryptString(new byte[]{}, 103), ""))) {
                active = StringDecoder.decodeString(new byte[]{}, 120);
            }
        }
        // Returns the tag as hex of its default-charset bytes, not the raw string.
        String activeHex = DeviceInfo.bytesToHex(active.getBytes());
        Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 95), StringDecryptKt.decryptString(new byte[]{}, 168) + activeHex);
        return activeHex;
    }

    // An id is valid when it is non-empty and does not match the rejection pattern.
    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // The pattern is compiled again on every call, and matches() tests the whole string, not a
        // substring.
        return !Pattern.compile(StringDecoder.decodeString(new byte[]{}, 94)).matcher(id).matches();
    }

    public void refreshId(String id) {
        // Passes false, so regeneration happens only when the ad config has a cached ad id.
        updateId(id, false);
    }

    // Tries the device sources one after another until a valid id is derived, then stores it.
    public final void regenerateIds() {
        // This source is used only below API 26; the later modern-source step runs only from API
        // 26 on.
        if (Build.VERSION.SDK_INT < 26) {
            String source = DeviceInfo.getLegacySourceId() + DeviceInfo.getSharedSuffix();
            if (!TextUtils.isEmpty(source)) {
                active = DeviceInfo.getSharedSuffix() + StringDecoder.decodeString(new byte[]{}, 47);
                describe = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 225), StringDecryptKt.decryptString(new byte[]{}, 192) + source);
        }
        // Each later step runs only while describe is still invalid. A step can set active and
        // then produce an id that still fails isValidId, and the next step overwrites both.
        if (!isValidId(describe)) {
            String source = DeviceInfo.getSecondarySourceId();
            if (!TextUtils.isEmpty(source)) {
                active = source + StringDecryptKt.decryptString(new byte[]{}, 124);
                describe = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 138), StringDecryptKt.decryptString(new byte[]{}, 167) + source);
        }
        if (!isValidId(describe)) {
            String source = DeviceInfo.getTertiarySourceId();
            if (!TextUtils.isEmpty(source)) {
                active = source + StringDecoder.decodeString(new byte[]{}, 147);
                describe = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 30), StringDecryptKt.decryptString(new byte[]{}, 188) + source);
        }
        if (!isValidId(describe)) {
            String buildId = DeviceInfo.getDeviceTag();
            // This source is tried only when the device tag, lowercased, equals one of two fixed
            // values.
            if (!TextUtils.isEmpty(buildId) && (buildId.toLowerCase().equals(StringDecryptKt.decryptString(new byte[]{}, 3)) || buildId.toLowerCase().equals(StringDecryptKt.decryptString(new byte[]{}, 179)))) {
                String source = DeviceInfo.readValue("") + DeviceInfo.getSharedSuffix();
                if (!TextUtils.isEmpty(source)) {
                    active = DeviceInfo.getSharedSuffix() + StringDecoder.decodeString(new byte[]{}, 189);
                    describe = UUID.nameUUIDFromBytes(source.getBytes()).toString();
                }
                Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 53), StringDecryptKt.decryptString(new byte[]{}, 189) + source);
            }
        }
        if (!isValidId(describe) && Build.VERSION.SDK_INT >= 26) {
            String buildId = DeviceInfo.getModernSourceId();
            if (!TextUtils.isEmpty(buildId)) {
                // One specific modern id value is skipped and not used as a source.
                if (!buildId.equals(StringDecryptKt.decryptString(new byte[]{}, 11))) {
                    String source = DeviceInfo.getModernSourceId() + DeviceInfo.getModernSuffix();
                    if (!TextUtils.isEmpty(source)) {
                        active = DeviceInfo.getModernSuffix() + StringDecryptKt.decryptString(new byte[]{}, 135);
                        describe = UUID.nameUUIDFromBytes(source.getBytes()).toString();
                    }
                    Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 165), StringDecryptKt.decryptString(new byte[]{}, 231) + source);
                }
            }
        }
        if (!isValidId(describe)) {
            String source = DeviceInfo.getLastResortSourceId() + DeviceInfo.getSharedSuffix();
            if (!TextUtils.isEmpty(source)) {
                active = DeviceInfo.getSharedSuffix() + StringDecoder.decodeString(new byte[]{}, 255);
                describe = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 101), StringDecryptKt.decryptString(new byte[]{}, 234) + source);
        }
        if (!isValidId(describe)) {
            Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 86), StringDecoder.decodeString(new byte[]{}, 70));
            // Last fallback is a fixed constant; it is not checked against isValidId.
            describe = StringDecryptKt.decryptString(new byte[]{}, 62);
        }
        // Persists the id and tag unless the id equals one fixed value, which is then kept in
        // memory only.
        if (!describe.equals(StringDecoder.decodeString(new byte[]{}, 203))) {
            PreferenceStore.Store mmkv = PreferenceStore.getMMKV();
            mmkv.putString(StringDecoder.decodeString(new byte[]{}, 63), describe);
            PreferenceStore.getMMKV().putString(StringDecryptKt.decryptString(new byte[]{}, 213), active);
        }
    }
}
