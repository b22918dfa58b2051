/*
 * Wraps the Umeng analytics SDK. init configures UMGameAgent and UMConfigure once, records a start
 * time and registers a crash client. The event methods build a map of device identifiers, caller
 * extras and timing values, then pass it to trackEvent. trackEvent sends it through MobclickAgent
 * using the context held by AdSdkManager's registry. Durations are measured from the init call, so
 * init should run before any timing event.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.deviceinfo.DeviceInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.ads.sdk.AdSdkManager;
import app.ads.sdk.StatsReporter;
import app.ads.core.support.sdk.Keys;
import app.logging.Logger2;
import app.asset.crypto.MetaDataReader;
import app.crash.report.CrashClient;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class UmengTracker {
    public static final String logTag;
    /**
     * Starts empty and is replaced by DeviceInfo.getWifiSsid() when trackPage receives one
     * particular page name.
     */
    private static String channelPlugins;
    /**
     * Makes init do its work only on the first call.
     */
    private static boolean initialized;
    /**
     * Wall-clock milliseconds at init; buildTimingParams subtracts it to get the reported
     * duration.
     */
    private static long startTime;

    /**
     * Events are dropped if the registry has no context yet. Non-null params pass through
     * buildEventParams, so the device fields are added first and the caller's keys overwrite any
     * that collide. Null params send a bare event.
     */
    public static void trackEvent(String eventId, Map<String, Object> params) {
        Log.i(StringDecoder.adLimit(new byte[0], 215), StringDecryptKt.decryptString(new byte[0], 234) + eventId + StringDecryptKt.decryptString(new byte[0], 165) + params);
        Context context = AdSdkManager.getRegistry().getContext();
        if (context != null) {
            if (params != null) {
                MobclickAgent.onEventObject(context, eventId, buildEventParams(params));
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    public static void init(Context context) {
        if (!initialized) {
            // The flag is set before the SDK calls, so an exception thrown further down still
            // prevents a retry.
            initialized = true;
            startTime = System.currentTimeMillis();
            UMGameAgent.init(context);
            // The app key and a second value come from manifest metadata through MetaDataReader;
            // the second value fills the last argument of UMConfigure.init.
            String appKey = MetaDataReader.container(context, StringDecryptKt.decryptString(new byte[0], 78));
            String channel = MetaDataReader.container(context, StringDecryptKt.decryptString(new byte[0], 85));
            String deviceChannel = DeviceInfo.resolveChannel();
            Logger2.trackValue(StringDecryptKt.decryptString(new byte[0], 234), StringDecryptKt.decryptString(new byte[0], 0) + deviceChannel);
            // The channel argument is the channel resolved by DeviceInfo, not the manifest value.
            UMConfigure.init(context, appKey, deviceChannel, 1, channel);
            UMConfigure.setLogEnabled(true);
            UMConfigure.setProcessEvent(true);
            // Manual page mode means pages are counted only through explicit calls.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            registerCrashClient();
        }
    }

    // Registers the crash client through a reflectively looked-up static method.
    private static void registerCrashClient() {
        try {
            final CrashClient client = new CrashClient();
            // The method is invoked with a null receiver, so it must be static and take an
            // ICrashClient. A missing class or method throws here and is caught below, so init
            // still completes.
            Class.forName(StringDecryptKt.decryptString(new byte[0], 163)).getMethod(StringDecoder.adLimit(new byte[0], 242), ICrashClient.class).invoke(null, client);
            Logger2.trackValue(StringDecoder.adLimit(new byte[0], 192), StringDecoder.adLimit(new byte[0], 23));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.trackValue(StringDecryptKt.decryptString(new byte[0], 45), StringDecoder.adLimit(new byte[0], 183) + e);
        }
    }

    /**
     * The app key and device ID are always put. The two stored values are added only when
     * TextUtils.isEmpty is false (not null or ""). Example: with both stored values present and
     * additional {"k":1}, the map holds five entries.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> additional) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptKt.decryptString(new byte[0], 255), DeviceInfo.getAppKey());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredDeviceId2())) {
            params.put(StringDecryptKt.decryptString(new byte[0], 172), DeviceInfo.getStoredDeviceId2());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredValue())) {
            params.put(StringDecryptKt.decryptString(new byte[0], 242), DeviceInfo.getStoredValue());
        }
        params.put(StringDecoder.adLimit(new byte[0], 116), DeviceInfo.getDeviceId());
        if (additional != null) {
            for (String key : additional.keySet()) {
                params.put(key, additional.get(key));
            }
        }
        return params;
    }

    /**
     * Builds the same layout as buildEventParams but accepts String-valued extras; its keys come
     * from separate decoder calls.
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, String> additional) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptKt.decryptString(new byte[0], 173), DeviceInfo.getAppKey());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredDeviceId2())) {
            params.put(StringDecryptKt.decryptString(new byte[0], 235), DeviceInfo.getStoredDeviceId2());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredValue())) {
            params.put(StringDecoder.adLimit(new byte[0], 230), DeviceInfo.getStoredValue());
        }
        params.put(StringDecryptKt.decryptString(new byte[0], 140), DeviceInfo.getDeviceId());
        if (additional != null) {
            for (String key : additional.keySet()) {
                params.put(key, additional.get(key));
            }
        }
        return params;
    }

    private static HashMap<String, Object> buildTimingParams(String eventId, int adps) {
        HashMap<String, Object> params = buildCommonParams(null);
        // The duration is in milliseconds and is clamped to 0 if the clock moved behind startTime.
        int duration = (int) (System.currentTimeMillis() - startTime);
        if (duration < 0) {
            duration = 0;
        }
        params.put(StringDecryptKt.decryptString(new byte[0], 170), duration);
        // Zero means "not supplied", so the value becomes the seconds since StatsReporter's start
        // time. Example: a start 95,000 ms ago gives 95, which the cap below turns into 40 and
        // adds a third marker entry. A value of 30 is stored both as the int 30 and the string
        // "30".
        if (adps == 0) {
            adps = (int) ((System.currentTimeMillis() - StatsReporter.getStartTime()) / 1000);
        }
        // Values above 40 are reported as 40.
        if (adps > 40) {
            params.put(StringDecryptKt.decryptString(new byte[0], 94), 40);
            params.put(StringDecoder.adLimit(new byte[0], 187), new StringBuilder().append("").append(40).toString());
            params.put(StringDecoder.adLimit(new byte[0], 0), StringDecryptKt.decryptString(new byte[0], 191));
        } else {
            params.put(StringDecoder.adLimit(new byte[0], 106), adps);
            params.put(StringDecryptKt.decryptString(new byte[0], 198), "" + adps);
        }
        return params;
    }

    public static void trackPage(String pageName) {
        // Only this one page name refreshes channelPlugins before the event is sent. The page name
        // itself serves as the event ID.
        if (StringDecryptKt.decryptString(new byte[0], 114).equals(pageName)) {
            channelPlugins = DeviceInfo.getWifiSsid();
        }
        trackEvent(pageName, buildTimingParams(pageName, 0));
    }

    public static void recordEvent(String eventName, Map<String, Object> additional) {
        HashMap<String, Object> params = buildTimingParams(eventName, 0);
        if (additional != null) {
            // The extras go in after the timing values, so they can override the duration and
            // count entries.
            params.putAll(additional);
        }
        trackEvent(eventName, params);
    }

    public static void recordTimedEvent(String eventName, int adps) {
        Log.i(StringDecoder.adLimit(new byte[0], 163), StringDecryptKt.decryptString(new byte[0], 227) + eventName);
        // A non-zero adps is reported as given, still subject to the cap of 40.
        trackEvent(eventName, buildTimingParams(eventName, adps));
    }

    public static void logDebugEvent(String eventName) {
        Log.d(StringDecryptKt.decryptString(new byte[0], 34), StringDecoder.adLimit(new byte[0], 82) + eventName);
        // Nothing is sent to Umeng here. If Keys.active is null the call only logs.
        if (Keys.active != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecryptKt.decryptString(new byte[0], 73), eventName);
            params.put(StringDecoder.adLimit(new byte[0], 80), StringDecryptKt.decryptString(new byte[0], 227));
            Keys.active.certificationCallback(StringDecoder.adLimit(new byte[0], 98), params);
        }
    }

    static {
        byte[] bArr = new byte[0];
        // Runs at class load, so logTag and channelPlugins are set before any static method runs.
        logTag = StringDecryptKt.decryptString(bArr, 215);
        channelPlugins = "";
    }
}
