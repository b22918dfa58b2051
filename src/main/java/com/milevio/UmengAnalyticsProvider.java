/*
 * Connects the generic analytics-provider interface to Umeng: init starts the Umeng tracker, both
 * pay overloads pass straight to UMGameAgent, and only the map-based event overload reports
 * anything. That overload picks a label from the event id, copies the caller's parameters, adds
 * device identifiers, logs the result, converts it with UmengTracker.buildEventParams and sends it
 * through MobclickAgent.onEventObject. A nonempty label turns the reported event name into a
 * composite of parameter values and the label; an empty label reports the raw event id. Lifecycle
 * callbacks and the other two event overloads do nothing.
 */
package com.milevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.analytics.UmengTracker;
import app.logging.Logger2;
import analytics.tracker.AnalyticsProvider;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class UmengAnalyticsProvider extends AnalyticsProvider {
    private static final String nullTag = null;

    @Override
    public boolean init(Context context) {
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 211), StringDecryptKt.decryptString(new byte[]{}, 114));
        UmengTracker.init(context);
        // Success is returned without checking anything that UmengTracker.init did.
        return true;
    }

    @Override
    public void pay(double money, double coin, int source) {
        com.umeng.analytics.game.UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void pay(double money, String item, int number, double price, int source) {
        com.umeng.analytics.game.UMGameAgent.pay(money, item, number, price, source);
    }

    /**
     * The lifecycle hooks below record nothing.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(android.app.Activity activity) {
    }

    @Override
    public void onResume(android.app.Activity activity) {
    }

    /**
     * This overload and the id-only one drop the event, so callers must use the HashMap overload
     * for it to reach Umeng.
     */
    @Override
    public void event(Context context, String eventId, String label) {
    }

    @Override
    public void event(Context context, String eventId) {
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 212), StringDecryptKt.decryptString(new byte[]{}, 60) + eventId);
        HashMap<String, Object> eventParams = new HashMap<String, Object>();
        String label;
        // A null eventId throws NullPointerException here; the first matching id wins, and any
        // unmatched id leaves the label empty.
        if (eventId.equals(StringDecoder.decodeString(new byte[]{}, 189))) {
            label = StringDecryptKt.decryptString(new byte[]{}, 239);
        } else if (eventId.equals(StringDecryptKt.decryptString(new byte[]{}, 81))) {
            label = StringDecryptKt.decryptString(new byte[]{}, 6);
        } else if (eventId.equals(StringDecryptKt.decryptString(new byte[]{}, 111))) {
            label = StringDecoder.decodeString(new byte[]{}, 179);
        } else if (eventId.equals(StringDecoder.decodeString(new byte[]{}, 174))) {
            label = StringDecoder.decodeString(new byte[]{}, 186);
        } else if (eventId.equals(StringDecoder.decodeString(new byte[]{}, 208))) {
            label = StringDecryptKt.decryptString(new byte[]{}, 232);
        } else if (eventId.equals(StringDecoder.decodeString(new byte[]{}, 246))) {
            label = StringDecoder.decodeString(new byte[]{}, 190);
        } else {
            label = "";
        }
        // params must be non-null; its entries are copied rather than sent directly so that values
        // can change type and extra keys can be added.
        for (String key : params.keySet()) {
            // This one key is never forwarded in the parameter map.
            if (StringDecryptKt.decryptString(new byte[]{}, 235).equals(key)) {
                continue;
            }
            String value = params.get(key);
            // Matching keys are sent as integers when their value parses as one
            if (key.contains(StringDecryptKt.decryptString(new byte[]{}, 197)) && (!TextUtils.isEmpty(value))) {
                // For example, "42" is stored as Integer 42, while "4a" or "2147483648" make
                // Integer.valueOf throw and are kept as the original string; null or empty values
                // skip conversion.
                try {
                    eventParams.put(key, Integer.valueOf(value));
                    continue;
                } catch (Exception ex) {
                    eventParams.put(key, value);
                    continue;
                }
            }
            eventParams.put(key, value);
        }
        // These three identifiers are put after the loop, so they overwrite any caller key with
        // the same name.
        eventParams.put(StringDecryptKt.decryptString(new byte[]{}, 80), DeviceInfo.getDeviceId());
        eventParams.put(StringDecoder.decodeString(new byte[]{}, 125), DeviceInfo.getAppKey());
        eventParams.put(StringDecryptKt.decryptString(new byte[]{}, 72), DeviceInfo.getHashedId());
        // The two optional identifiers are added only when nonempty, so empty values never appear
        // in the map.
        if (!TextUtils.isEmpty(DeviceInfo.getStoredDeviceId2())) {
            eventParams.put(StringDecryptKt.decryptString(new byte[]{}, 194), DeviceInfo.getStoredDeviceId2());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredValue())) {
            eventParams.put(StringDecryptKt.decryptString(new byte[]{}, 183), DeviceInfo.getStoredValue());
        }
        Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 137), StringDecryptKt.decryptString(new byte[]{}, 123) + eventId + StringDecoder.decodeString(new byte[]{}, 22) + label + StringDecoder.decodeString(new byte[]{}, 221) + eventParams.toString());
        // Conversion happens after logging, so the log shows the map before UmengTracker reshapes
        // it.
        HashMap<String, Object> umengParams = UmengTracker.buildEventParams(eventParams);
        if (label.length() > 0) {
            // For these three ids an extra event is sent first, so they produce two reports; a
            // missing parameter appears as "null" in the concatenated name.
            if (eventId.equals(StringDecryptKt.decryptString(new byte[]{}, 69)) || eventId.equals(StringDecryptKt.decryptString(new byte[]{}, 25)) || eventId.equals(StringDecryptKt.decryptString(new byte[]{}, 222))) {
                MobclickAgent.onEventObject(context, StringDecryptKt.decryptString(new byte[]{}, 194) + params.get(StringDecoder.decodeString(new byte[]{}, 21)) + StringDecoder.decodeString(new byte[]{}, 28) + label, umengParams);
            }
            String pn = params.get(StringDecryptKt.decryptString(new byte[]{}, 132));
            // When the label contains the checked substring, a fixed string replaces the value
            // read into pn in the event name.
            String str = label.contains(StringDecoder.decodeString(new byte[]{}, 140)) ? StringDecryptKt.decryptString(new byte[]{}, 10) : pn;
            MobclickAgent.onEventObject(context, StringDecryptKt.decryptString(new byte[]{}, 121) + params.get(StringDecryptKt.decryptString(new byte[]{}, 248)) + StringDecryptKt.decryptString(new byte[]{}, 167) + str + StringDecoder.decodeString(new byte[]{}, 110) + label, umengParams);
        } else {
            MobclickAgent.onEventObject(context, eventId, umengParams);
        }
    }
}
