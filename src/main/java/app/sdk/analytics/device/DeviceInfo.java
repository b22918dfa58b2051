/*
 * Gathers device, app and locale identifiers for the analytics layer in one process-wide holder.
 * Its public string fields are filled by refreshIdentifiers and read directly by callers, so they
 * hold their start values until that method has run. The getters keep no copy: each forwards to
 * the static helper class com.deviceinfo.DeviceInfo, IdStore, RemoteConfig or PreferenceStore, so
 * every call reads the current value.
 */
package app.sdk.analytics.device;

import android.os.Build;
import android.text.TextUtils;

import com.oxelmf.settings.RemoteConfig;

import app.util.core.store.ipc.PreferenceStore;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.device.identity.IdStore;
import app.sdk.analytics.device.callback.OaidStore;

import java.util.Locale;

public class DeviceInfo {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static DeviceInfo sInstance;

    /**
     * Starts as an empty string, so a read before refreshIdentifiers gets an empty value rather
     * than null.
     */
    public String mAndroidId = "";
    public String mDeviceId = "";
    public String mChannelId = "";
    public String mUuid = "";
    public String mToken = "";
    public String mIdentifier4 = "";
    public String mOaid = "";
    public String mAaId = "";
    public String mVaId = "";
    public String mSystem = StringDecoder.decodeString(new byte[]{}, 201);
    public String mOs = "";
    public String mModel = "";
    public String mAppId = "";
    public String mNetwork = StringDecryptKt.decryptString(new byte[]{}, 180);
    public int mXs = 0;

    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    public String delayMs() {
        return com.deviceinfo.DeviceInfo.getStoredAccount();
    }

    public String buildSignedQuery() {
        return IdStore.getInstance().getDeviceId();
    }

    public String certificationCallback() {
        String oaid = com.deviceinfo.DeviceInfo.getStoredDeviceId(OaidStore.channelPlugins().describe);
        return oaid;
    }

    public String storedUuid() {
        return com.deviceinfo.DeviceInfo.getStoredUuid();
    }

    public String remoteId() {
        return RemoteConfig.fetchRemote(StringDecoder.decodeString(new byte[]{}, 113));
    }

    /**
     * Overwrites every string field except mSystem and mAppId, and leaves mXs untouched; calling
     * it again replaces the earlier values with fresh reads.
     */
    public void refreshIdentifiers() {
        mUuid = com.deviceinfo.DeviceInfo.getOrCreateUuid();
        mIdentifier4 = OaidStore.channelPlugins().classExists();

        mAndroidId = com.deviceinfo.DeviceInfo.getDeviceId();
        mDeviceId = com.deviceinfo.DeviceInfo.resolveChannel();
        mChannelId = com.deviceinfo.DeviceInfo.getCachedDeviceName();
        mToken = com.deviceinfo.DeviceInfo.getAppKey();
        mOaid = com.deviceinfo.DeviceInfo.getAppVersionName();
        // These three fields take the Android release version, brand and model straight from
        // Build.
        mAaId = Build.VERSION.RELEASE;
        mVaId = Build.BRAND;
        mOs = Build.MODEL;
        mModel = com.deviceinfo.DeviceInfo.getPackageName();
        // A network type code of 2 selects the first decoded label; any other code selects the
        // second.
        mNetwork = com.deviceinfo.DeviceInfo.getNetworkType() == 2 ? StringDecoder.decodeString(new byte[]{}, 203) : StringDecryptKt.decryptString(new byte[]{}, 0);
    }

    public String buildBaseParams() {
        return com.deviceinfo.DeviceInfo.getCachedAndroidId();
    }

    public String channelPlugins() {
        return com.deviceinfo.DeviceInfo.getStoredToken();
    }

    public String newDefaultParams() {
        return com.deviceinfo.DeviceInfo.getDeviceHash();
    }

    public String exitGameCallback() {
        // A stored non-empty preference wins over the locale; otherwise the default Locale's
        // country is used, e.g. stored "" with locale en_US gives "US", and a locale without a
        // country gives "".
        String country = PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 127), "");
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country;
    }

    public int addCount() {
        return com.deviceinfo.DeviceInfo.getStoredCount();
    }

    public String classExists() {
        // The operator type number is returned as its decimal text, e.g. 3 becomes "3".
        return String.valueOf(com.deviceinfo.DeviceInfo.getOperatorType());
    }

    public String allowRetry() {
        return com.deviceinfo.DeviceInfo.getStoredIdentifier();
    }

    public String collectEnabled() {
        // Reads through the shared holder from buildParams() on the DeviceInfo class in the store
        // package, not through this class.
        return app.sdk.analytics.device.store.DeviceInfo.buildParams().getOrEmpty(OaidStore.channelPlugins().describe);
    }

    public String bindAutoSubmit() {
        return com.deviceinfo.DeviceInfo.getDefaultLocaleTag();
    }

    public String active() {
        return com.deviceinfo.DeviceInfo.getDeviceIdentifier3();
    }

    public String buildParams() {
        // An absent key yields an empty string, never null.
        return PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 170), "");
    }

    public String wifiSsid() {
        return com.deviceinfo.DeviceInfo.getWifiSsid();
    }

    public String accountInfo() {
        return PreferenceStore.getString(StringDecoder.decodeString(new byte[]{}, 22), "");
    }

    public int describe() {
        // An absent key yields 0.
        return PreferenceStore.getInt(StringDecryptKt.decryptString(new byte[]{}, 116), 0);
    }

    public String getOrEmpty() {
        return app.sdk.analytics.device.store.DeviceInfo.buildParams().buildBaseParams();
    }
}
