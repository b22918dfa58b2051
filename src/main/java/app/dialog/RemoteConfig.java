package app.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.InstanceRegistry;
import app.logging.Logger2;
import app.util.core.store.ipc.PreferenceStore;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.crypto.codec.text.strings.StringDecoder;
import app.tracking.EventTracker2;
import app.util.core.store.ipc.ActivityLauncher;
import app.xml.settings.ReportClient;

/**
 * Holds a remote configuration, fills it from a saved JSON string or a network reply, and builds
 * web-view URLs from it. One instance is shared through the registry so that all callers see the
 * same parsed values.
 */
public class RemoteConfig extends InstanceRegistry {
    /**
     * A value of -1 means no status is known yet. requestWithCallback relies on this to decide
     * whether the caller has already been answered.
     */
    public int statusCode = -1;
    public String message = "";
    public String fallbackUrl = StringDecoder.decodeString(new byte[]{}, 2);
    public String url = StringDecryptKt.decryptString(new byte[]{}, 19);
    public boolean remoteEnabled = false;
    /**
     * A value of -1 means the mode is not resolved yet, and getMode then looks it up in the
     * settings. Any parse that reaches the mode step overwrites it with 0 or the configured value.
     */
    public int cachedMode = -1;
    public String tag = "";
    /**
     * Only saveConfig sets this, after a non-empty reply arrives. Once set, requestConfig and
     * requestWithCallback no longer load anything.
     */
    public boolean ready = false;
    /**
     * Guards requestConfig so the saved config is read at most once per instance, even when obtain
     * is called repeatedly.
     */
    public boolean requested = false;
    public int showCount = 1;
    public int delay = 0;

    /**
     * Returns the shared instance from the registry and triggers the one-time load of the saved
     * config, so callers of this method see any persisted values already parsed.
     */
    public static RemoteConfig obtain() {
        RemoteConfig config = (RemoteConfig) getInstance(RemoteConfig.class);
        config.requestConfig();
        return config;
    }

    public final void requestConfig() {
        if (ready || requested) {
            return;
        }
        requested = true;
        // An empty default makes parseConfig return at once, so a first run with nothing saved
        // leaves every field at its initial value.
        String saved = PreferenceStore.getString(StringDecoder.decodeString(new byte[]{}, 59), "");
        parseConfig(saved);
    }

    /**
     * Each key is optional, and a missing key keeps the field's current value. A JSON or number
     * error stops parsing at that key, but assignments made before it stay in place.
     */
    public final void parseConfig(String json) {
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 133), StringDecryptKt.decryptString(new byte[]{}, 55) + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            if (root.has(StringDecoder.decodeString(new byte[]{}, 33))) {
                fallbackUrl = root.getString(StringDecoder.decodeString(new byte[]{}, 44));
                // Either URL key marks the config as remote-enabled. The show methods use this
                // flag to decide whether to pass an extra value to the web view.
                remoteEnabled = true;
            }
            if (root.has(StringDecoder.decodeString(new byte[]{}, 96))) {
                url = root.getString(StringDecoder.decodeString(new byte[]{}, 8));
                remoteEnabled = true;
            }
            if (root.has(StringDecryptKt.decryptString(new byte[]{}, 131))) {
                // The status arrives as a string. A non-numeric value throws
                // NumberFormatException, which the catch below absorbs, so the later keys are
                // skipped.
                statusCode = Integer.parseInt(root.getString(StringDecryptKt.decryptString(new byte[]{}, 227)));
            }
            if (root.has(StringDecryptKt.decryptString(new byte[]{}, 96))) {
                message = root.getString(StringDecryptKt.decryptString(new byte[]{}, 49));
            }
            if (root.has(StringDecryptKt.decryptString(new byte[]{}, 132))) {
                showCount = root.getInt(StringDecoder.decodeString(new byte[]{}, 28));
            }
            if (root.has(StringDecoder.decodeString(new byte[]{}, 245))) {
                root.getInt(StringDecryptKt.decryptString(new byte[]{}, 220));
            }
            // These resets run on every parse that gets this far, so a reply without these keys
            // clears the previous mode and tag rather than keeping them.
            cachedMode = 0;
            tag = "";
            if (root.has(StringDecryptKt.decryptString(new byte[]{}, 171))) {
                cachedMode = root.getInt(StringDecryptKt.decryptString(new byte[]{}, 255));
            }
            if (root.has(StringDecryptKt.decryptString(new byte[]{}, 128))) {
                tag = root.getString(StringDecoder.decodeString(new byte[]{}, 112));
            }
            if (root.has(StringDecoder.decodeString(new byte[]{}, 245))) {
                // The nested object is stored as a string value, so it is parsed a second time
                // here. The delay keeps its old value when the inner key is absent.
                JSONObject splitWrapper = new JSONObject(root.getString(StringDecoder.decodeString(new byte[]{}, 168)));
                if (splitWrapper.has(StringDecoder.decodeString(new byte[]{}, 208))) {
                    delay = splitWrapper.getInt(StringDecoder.decodeString(new byte[]{}, 181));
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public int getShowCount() {
        return showCount;
    }

    /**
     * The URL is the base from getUrl, then the ad type, app name and channel, each preceded by a
     * fixed separator.
     */
    public void showAd(Activity activity, int adType) {
        String encoded = "";
        // The extra value is sent only when no remote URL was configured or the network type
        // reports 0. Otherwise an empty string is passed.
        if (!remoteEnabled || DeviceInfo.getNetworkType() == 0) {
            encoded = StringDecoder.decodeString(new byte[]{}, 155);
        }
        String baseUrl = getUrl();
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append(StringDecoder.decodeString(new byte[]{}, 206));
        builder.append(adType);
        builder.append(StringDecoder.decodeString(new byte[]{}, 74));
        builder.append(DeviceInfo.getAppName());
        builder.append(StringDecoder.decodeString(new byte[]{}, 174));
        builder.append(DeviceInfo.resolveChannel());
        ActivityLauncher.getInstance().openWebView(activity, builder.toString(), StringDecryptKt.decryptString(new byte[]{}, 16), encoded);
    }

    public String getMessage() {
        return message;
    }

    /**
     * The callback fires at most once per call. If a status is already known it is answered
     * immediately, and the reply handler then stays silent. If no status is known, it is answered
     * after the reply, even with -1 when the reply is empty.
     */
    public void requestWithCallback(final ResultCallback callback) {
        if (statusCode != -1 && callback != null) {
            callback.onResult(statusCode);
        }
        if (ready) {
            return;
        }
        // raw must contain both markers with the first one earlier, or substring throws. For
        // example, with the markers at 5 and 20, usage spans characters 7 through 18.
        String raw = DeviceInfo.buildKey(StringDecoder.decodeString(new byte[]{}, 59), StringDecoder.decodeString(new byte[]{}, 100));
        String usage = raw.substring(raw.indexOf(StringDecoder.decodeString(new byte[]{}, 40)) + 2, raw.indexOf(StringDecryptKt.decryptString(new byte[]{}, 102)) - 1);
        StringBuilder payload = new StringBuilder();
        payload.append(raw);
        payload.append(StringDecryptKt.decryptString(new byte[]{}, 82));
        payload.append(DeviceInfo.getDeviceId());
        payload.append(StringDecryptKt.decryptString(new byte[]{}, 201));
        payload.append(DeviceInfo.resolveChannel());
        payload.append(StringDecryptKt.decryptString(new byte[]{}, 120));
        payload.append(DeviceInfo.getAppKey());
        payload.append(StringDecoder.decodeString(new byte[]{}, 108));
        payload.append(ReportClient.getSettings().getSplitConfig());
        payload.append(StringDecryptKt.decryptString(new byte[]{}, 219));
        payload.append(usage);
        String fullPayload = payload.toString();
        EventTracker2.reportWithCallback(fullPayload, new EventTracker2.Callback2() {
            @Override
            public void onResult(String config) {
                // Only report here if no status was known (and delivered) before the request.
                boolean notify = RemoteConfig.this.getStatusCode() == -1;
                RemoteConfig.this.saveConfig(config);
                if (callback != null && notify) {
                    callback.onResult(RemoteConfig.this.getStatusCode());
                }
            }
        });
    }

    /**
     * Empty replies are ignored, so ready stays false and a later request can retry. Non-empty
     * replies are stored and then parsed into the fields.
     */
    public final void saveConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        ready = true;
        PreferenceStore.getMMKV().putString(StringDecryptKt.decryptString(new byte[]{}, 6), config);
        parseConfig(config);
    }

    public int getDelay() {
        return delay;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * A non-empty primary URL from the settings always wins over the parsed one.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(ReportClient.getSettings().getPrimaryUrl())) {
            return ReportClient.getSettings().getPrimaryUrl();
        }
        return url;
    }

    /**
     * The mode falls back to 2 when the setting is empty. A non-numeric setting throws here,
     * because nothing catches the error.
     */
    public int getMode() {
        if (cachedMode == -1) {
            cachedMode = !TextUtils.isEmpty(ReportClient.getSettings().getString(StringDecryptKt.decryptString(new byte[]{}, 24))) ? Integer.parseInt(ReportClient.getSettings().getString(StringDecryptKt.decryptString(new byte[]{}, 24))) : 2;
        }
        return cachedMode;
    }

    /**
     * Uses the host from getHost, appends the ad type twice, and always passes an empty extra
     * value.
     */
    public void showHostAd(Activity activity, int adType) {
        String base = getHost() + StringDecryptKt.decryptString(new byte[]{}, 94);
        StringBuilder payload = new StringBuilder();
        payload.append(base);
        payload.append(adType);
        payload.append(StringDecoder.decodeString(new byte[]{}, 70));
        payload.append(DeviceInfo.getAppName());
        payload.append(StringDecoder.decodeString(new byte[]{}, 86));
        payload.append(adType);
        payload.append(StringDecoder.decodeString(new byte[]{}, 45));
        payload.append(DeviceInfo.resolveChannel());
        ActivityLauncher.getInstance().openWebView(activity, payload.toString(), StringDecoder.decodeString(new byte[]{}, 16), "");
    }

    /**
     * Same pattern as showAd, but built on getFallbackUrl with its own separators, and the ad type
     * appears twice.
     */
    public void showDelayedAd(Activity activity, int adType) {
        String encoded = "";
        if (!remoteEnabled || DeviceInfo.getNetworkType() == 0) {
            encoded = StringDecoder.decodeString(new byte[]{}, 136);
        }
        String base = getFallbackUrl() + StringDecryptKt.decryptString(new byte[]{}, 228);
        StringBuilder payload = new StringBuilder();
        payload.append(base);
        payload.append(adType);
        payload.append(StringDecoder.decodeString(new byte[]{}, 183));
        payload.append(DeviceInfo.getAppName());
        payload.append(StringDecoder.decodeString(new byte[]{}, 211));
        payload.append(adType);
        payload.append(StringDecryptKt.decryptString(new byte[]{}, 142));
        payload.append(DeviceInfo.resolveChannel());
        String url = payload.toString();
        ActivityLauncher.getInstance().openWebView(activity, url, StringDecoder.decodeString(new byte[]{}, 218), encoded);
    }

    /**
     * A non-empty host URL from the settings overrides the built-in default.
     */
    public String getHost() {
        if (!TextUtils.isEmpty(ReportClient.getSettings().getHostUrl())) {
            return ReportClient.getSettings().getHostUrl();
        }
        return StringDecoder.decodeString(new byte[]{}, 16);
    }

    public String getTag() {
        return tag;
    }

    /**
     * A non-empty backup URL from the settings overrides the parsed fallback URL.
     */
    public String getFallbackUrl() {
        if (!TextUtils.isEmpty(ReportClient.getSettings().getBackupUrl())) {
            return ReportClient.getSettings().getBackupUrl();
        }
        return fallbackUrl;
    }

    /**
     * Receives the status code, which may be -1 when none is known after the reply.
     */
    public interface ResultCallback {
        void onResult(int statusCode);
    }
}
