/*
 * Holds one tracked event (category, name, session, JSON payload, creation and event times,
 * priority) and packs the JSON header that goes with events. An EventInfo is filled either through
 * its setters or by EventInfoBuilder, whose build() passes itself to the private constructor that
 * copies each field. The static buildEventJson overloads start with the event name. They add
 * device identifiers, session, plugin, account and Android ids only when the event is not local.
 * They then add device, network, locale, app, SDK, mode and config fields to every header. All key
 * names are read from ParamKeys, whose fields are set once when that class loads.
 */
package com.xiaomi.onetrack.context;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventRecord;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.EncodeUtils;
import com.xiaomi.onetrack.util.ExtraInfo;
import app.logging.Logger2;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/**
 * Mutable event holder. After the no-arg constructor the strings and payload are null and the
 * numbers are zero, so isValid returns false until payload, category and name are set.
 */
public class EventInfo {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_DEFERRED = 2;
    private static final String TAG = null;
    private String category;
    private String sessionId;
    private String eventName;
    private JSONObject payload;
    /**
     * Creation time in epoch milliseconds. EventTask fills it from System.currentTimeMillis(),
     * while eventTime is set only by callers or the builder.
     */
    private long createTime;
    private long eventTime;
    /**
     * Zero unless set. EventTask sets it from ConfigManager for its category and session.
     */
    private int priority;

    public EventInfo() {
    }

    /**
     * Copies references, so the payload JSONObject is the same instance the builder holds.
     * Changing that object after build() also changes this event, and a second build() shares it
     * too.
     */
    private EventInfo(EventInfoBuilder builder) {
        eventTime = builder.eventTime;
        category = builder.category;
        eventName = builder.eventName;
        sessionId = builder.sessionId;
        priority = builder.priority;
        payload = builder.payload;
        createTime = builder.createTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Stores the reference without copying it, so later edits to the passed object are seen by
     * isValid and getPayload.
     */
    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getCategory() {
        return category;
    }

    public String getEventName() {
        return eventName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getPriority() {
        return priority;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Passes an empty plugin id, so addPluginId falls back to configuration.getPluginId(). A
     * non-local call through here therefore writes the configured plugin id.
     */
    public static JSONObject buildEventJson(String event,
                                            Configuration configuration,
                                            OneTrack.IEventHook eventHook,
                                            ExtraInfo extraInfo,
                                            boolean isLocal,
                                            boolean isAd) throws JSONException {
        return buildEventJson(event, configuration, eventHook, "", extraInfo, isLocal, isAd);
    }

    /**
     * 事件统一打包
     *
     * @param isAd 是否是广告事件
     */
    public static JSONObject buildEventJson(String eventName,
                                            Configuration configuration,
                                            OneTrack.IEventHook eventHook,
                                            String pluginId,
                                            ExtraInfo customPrefs,
                                            boolean isLocal,
                                            boolean isAd)
            throws JSONException {
        // configuration and customPrefs must be non-null, because getChannel(), getMode(), the app
        // id getters and getConfig() are called on them unconditionally. eventHook may be null.
        JSONObject eventRecord = new JSONObject();
        Context context = AppContext.getContext();

        eventRecord.put(ParamKeys.KEY_EVENT_NAME, eventName);
        // Local events skip the identifiers, session, plugin id, account pair and Android id.
        // Every put from the device fields onward runs in both cases.
        if (!isLocal) {
            // When CompatUtils.isMiui() is true, the ROM's international flag decides and the
            // configuration flag is ignored. Otherwise only the configuration flag counts.
            boolean isInternational = CompatUtils.isMiui() ? CompatUtils.getInternationalRom() :
                    configuration.isInternational();
            if (isInternational) {
                // An international header gets a GAID only when a hook exists and marks this event
                // name as a recommend event. An empty GAID leaves the key out. International
                // headers never carry the IMEI hash or OAID.
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        eventRecord.put(ParamKeys.KEY_GAID, gaid);
                    }
                }
            } else {
                // Android's JSONObject.put removes the key when given a null value, so a null IMEI
                // hash or OAID leaves that key absent instead of failing.
                String imeiMd5 = DeviceUtil.getImeiMd5(context);
                eventRecord.put(ParamKeys.KEY_IMEI, imeiMd5);
                eventRecord.put(ParamKeys.KEY_OAID, OaidProvider.getInstance().getOaid(context));
            }
            // The session comes from the SessionManager singleton at packing time, not from any
            // EventInfo field.
            eventRecord.put(ParamKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            addPluginId(eventRecord, configuration, pluginId);
            // 存在账号id就添加，没有就不添加
            addOptionalIds(eventRecord, context);
            eventRecord.put(ParamKeys.KEY_ANDROID_ID, CompatUtils.getAndroidId());
        }
        eventRecord.put(ParamKeys.KEY_DEVICE_MODEL, DeviceUtil.getManufacturer());
        eventRecord.put(ParamKeys.KEY_OS_VERSION, DeviceUtil.getModel());
        eventRecord.put(ParamKeys.KEY_SDK_TYPE, StringDecoder.decrypt(new byte[]{}, 59));
        eventRecord.put(ParamKeys.KEY_NETWORK_TYPE, CompatUtils.getNetworkType());
        eventRecord.put(ParamKeys.KEY_CARRIER, CompatUtils.getCarrier());
        eventRecord.put(ParamKeys.KEY_LANGUAGE, CompatUtils.getLanguage());
        eventRecord.put(ParamKeys.KEY_REGION, AppContext.getRegion());
        // Stamped with the clock at packing time, so an event packed later carries the later time.
        // The EventRecord overload uses the event's own time instead.
        eventRecord.put(ParamKeys.KEY_EVENT_TIME, System.currentTimeMillis());
        eventRecord.put(ParamKeys.KEY_SYSTEM_VERSION, CompatUtils.getSystemVersion());
        eventRecord.put(ParamKeys.KEY_PROVIDER_INFO, NetworkUtils.getNetworkType(context).toString());
        eventRecord.put(ParamKeys.KEY_SCREEN_INFO, CompatUtils.getScreenInfo());
        eventRecord.put(ParamKeys.KEY_SDK_VERSION, StringDecoder.decrypt(new byte[]{}, 81));
        // 广告事件，AppId走广告的配置
        if(isAd) {
            eventRecord.put(ParamKeys.KEY_APP_ID, configuration.getAdEventAppId());
        } else {
            // 非广告事件，AppId走原来的配置
            eventRecord.put(ParamKeys.KEY_APP_ID, configuration.getAppId());
        }

        // Written in both branches, next to the app id it selected.
        eventRecord.put(ParamKeys.KEY_IS_AD, isAd);
        eventRecord.put(ParamKeys.KEY_APP_VERSION, AppContext.getAppVersion());
        // 渠道默认是默认渠道，如果不是默认渠道，走设置的渠道
        String channel = !TextUtils.isEmpty(configuration.getChannel())
                ? configuration.getChannel()
                : StringDecoder.decrypt(new byte[]{}, 7);
        eventRecord.put(ParamKeys.KEY_CHANNEL, channel);
        // A null mode counts as OneTrack.Mode.APP, so getType() is never called on null.
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        String modeType = mode.getType();
        eventRecord.put(ParamKeys.KEY_MODE, modeType);
        // The data type stored in PrefsStore goes through EncodeUtils.encode before it is written.
        eventRecord.put(ParamKeys.KEY_DATA_TYPE, EncodeUtils.encode(PrefsStore.getDataType()));
        // The debug key is added only while Logger2.debugEnabled is set. Otherwise it is absent
        // rather than false.
        if (Logger2.debugEnabled) {
            eventRecord.put(ParamKeys.KEY_DEBUG, true);
        }
        eventRecord.put(ParamKeys.KEY_CONFIG, customPrefs.getConfig());
        eventRecord.put(ParamKeys.KEY_MAC_ADDRESS, DeviceUtil.getRomVersion());
        // Written for local and non-local headers alike, so a reader of the header can tell why
        // the identifier keys are missing.
        eventRecord.put(ParamKeys.KEY_IS_LOCAL, isLocal);
        return eventRecord;
    }

    /**
     * Packs a header from an EventRecord. Unlike the string overloads, it always takes the plugin
     * id from configuration, and it takes the account pair, event time, app id and channel from
     * the event. It uses isAd only to write the flag, never to choose the app id, and it adds an
     * event-source key. event, configuration and extraInfo must be non-null.
     */
    public static JSONObject buildEventJson(EventRecord event, Configuration configuration,
                                            OneTrack.IEventHook eventHook, ExtraInfo extraInfo,
                                            boolean isLocal, boolean isAd) throws JSONException {
        JSONObject eventRecord = new JSONObject();
        Context context = AppContext.getContext();
        eventRecord.put(ParamKeys.KEY_EVENT_NAME, event.getEventName());
        if (!isLocal) {
            boolean isInternational = CompatUtils.isMiui() ? CompatUtils.getInternationalRom() :
                    configuration.isInternational();
            if (isInternational) {
                if (eventHook != null && eventHook.isRecommendEvent(event.getEventName())) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        eventRecord.put(ParamKeys.KEY_GAID, gaid);
                    }
                }
            } else {
                String imeiMd5 = DeviceUtil.getImeiMd5(context);
                eventRecord.put(ParamKeys.KEY_IMEI, imeiMd5);
                eventRecord.put(ParamKeys.KEY_OAID, OaidProvider.getInstance().getOaid(context));
            }
            eventRecord.put(ParamKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            // This overload has no plugin id argument, so configuration.getPluginId() is always
            // used. A null value leaves the key absent.
            eventRecord.put(ParamKeys.KEY_PLUGIN_ID, configuration.getPluginId());

            // 存在账号id就添加，没有就不添加
            if (!TextUtils.isEmpty(event.getAccountId()) && !TextUtils.isEmpty(event.getAccountType())) {
                // Both id and type must be non-empty. An id with an empty type adds neither key.
                eventRecord.put(ParamKeys.KEY_ACCOUNT_ID, event.getAccountId());
                eventRecord.put(ParamKeys.KEY_ACCOUNT_TYPE, event.getAccountType());
            }
            eventRecord.put(ParamKeys.KEY_ANDROID_ID, CompatUtils.getAndroidId());
        }
        eventRecord.put(ParamKeys.KEY_IS_AD, isAd);
        eventRecord.put(ParamKeys.KEY_DEVICE_MODEL, DeviceUtil.getManufacturer());
        eventRecord.put(ParamKeys.KEY_OS_VERSION, DeviceUtil.getModel());
        eventRecord.put(ParamKeys.KEY_SDK_TYPE, StringDecoder2.decrypt(new byte[]{}, 45));
        eventRecord.put(ParamKeys.KEY_NETWORK_TYPE, CompatUtils.getNetworkType());
        eventRecord.put(ParamKeys.KEY_CARRIER, CompatUtils.getCarrier());
        eventRecord.put(ParamKeys.KEY_LANGUAGE, CompatUtils.getLanguage());
        eventRecord.put(ParamKeys.KEY_REGION, AppContext.getRegion());
        // Uses the time stored on the event, so packing a queued event later keeps the moment it
        // happened.
        eventRecord.put(ParamKeys.KEY_EVENT_TIME, event.getEventTime());
        eventRecord.put(ParamKeys.KEY_SYSTEM_VERSION, CompatUtils.getSystemVersion());
        eventRecord.put(ParamKeys.KEY_PROVIDER_INFO, NetworkUtils.getNetworkType(context).toString());
        eventRecord.put(ParamKeys.KEY_SCREEN_INFO, CompatUtils.getScreenInfo());
        eventRecord.put(ParamKeys.KEY_SDK_VERSION, StringDecoder.decrypt(new byte[]{}, 58));
        // The app id always comes from the event, even when isAd is true.
        eventRecord.put(ParamKeys.KEY_APP_ID, event.getAppId());
        eventRecord.put(ParamKeys.KEY_APP_VERSION, AppContext.getAppVersion());
        // Falls back to a decoded default channel when the event's channel is null or empty.
        String channel = !TextUtils.isEmpty(event.getChannel())
                ? event.getChannel()
                : StringDecoder2.decrypt(new byte[]{}, 109);
        eventRecord.put(ParamKeys.KEY_CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        String modeType = mode.getType();
        eventRecord.put(ParamKeys.KEY_MODE, modeType);
        eventRecord.put(ParamKeys.KEY_DATA_TYPE, EncodeUtils.encode(PrefsStore.getDataType()));
        if (Logger2.debugEnabled) {
            eventRecord.put(ParamKeys.KEY_DEBUG, true);
        }
        eventRecord.put(ParamKeys.KEY_CONFIG, extraInfo.getConfig());
        eventRecord.put(ParamKeys.KEY_MAC_ADDRESS, DeviceUtil.getRomVersion());
        eventRecord.put(ParamKeys.KEY_IS_LOCAL, isLocal);
        // Only this overload writes an event-source value.
        eventRecord.put(ParamKeys.KEY_EVENT_SOURCE, StringDecoder2.decrypt(new byte[]{}, 104));
        return eventRecord;
    }

    /**
     * Reads both account values from PrefsStore and adds the pair only when both are non-empty.
     * For example, id "42" with type "" adds neither key.
     */
    private static void addOptionalIds(JSONObject eventRecord, Context context) throws JSONException {
        String accountId = PrefsStore.getAccountId();
        String accountType = PrefsStore.getAccountType();
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountType)) {
            eventRecord.put(ParamKeys.KEY_ACCOUNT_ID, accountId);
            eventRecord.put(ParamKeys.KEY_ACCOUNT_TYPE, accountType);
        }
    }

    /**
     * A null or empty pluginId falls back to the configuration's value. The "" from the
     * six-argument overload yields configuration.getPluginId(), while "p1" is written as is.
     */
    private static void addPluginId(JSONObject eventRecord, Configuration configuration,
                                    String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            eventRecord.put(ParamKeys.KEY_PLUGIN_ID, pluginId);
        } else {
            eventRecord.put(ParamKeys.KEY_PLUGIN_ID, configuration.getPluginId());
        }
    }


    /**
     * 判断是否是合法的事件
     */
    public boolean isValid() {
        // The null check runs first, so has() is never called on a null payload. The payload must
        // then contain two keys whose names are decoded on each call, and category and name must
        // be non-empty. Any exception, for instance from decoding, is logged and the method
        // returns false.
        try {
            return payload != null
                    && payload.has(StringDecoder2.decrypt(new byte[]{}, 254))
                    && payload.has(StringDecoder.decrypt(new byte[]{}, 103))
                    && !TextUtils.isEmpty(category)
                    && !TextUtils.isEmpty(eventName);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decrypt(new byte[]{}, 1), StringDecoder2.decrypt(new byte[]{}, 238), e);
        }
        return false;
    }

    /**
     * Header key names, decoded once in declaration order when this class is first loaded. The
     * fields are public, static and not final, so any code can reassign one and change the key
     * that every later buildEventJson call writes.
     */
    public static class ParamKeys {
        public static String KEY_EVENT_NAME = StringDecoder.decrypt(new byte[]{}, 101);
        public static String KEY_IMEI = StringDecoder2.decrypt(new byte[]{}, 180);
        public static String KEY_OAID = StringDecoder.decrypt(new byte[]{}, 101);
        public static String KEY_UNUSED_D = StringDecoder2.decrypt(new byte[]{}, 125);
        public static String KEY_GAID = StringDecoder2.decrypt(new byte[]{}, 255);
        public static String KEY_UNUSED_F = StringDecoder2.decrypt(new byte[]{}, 104);
        public static String KEY_SESSION_ID = StringDecoder.decrypt(new byte[]{}, 148);
        public static String KEY_DEVICE_MODEL = StringDecoder2.decrypt(new byte[]{}, 28);
        public static String KEY_OS_VERSION = StringDecoder2.decrypt(new byte[]{}, 163);
        public static String KEY_SDK_TYPE = StringDecoder2.decrypt(new byte[]{}, 246);
        public static String KEY_NETWORK_TYPE = StringDecoder.decrypt(new byte[]{}, 90);
        public static String KEY_CARRIER = StringDecoder.decrypt(new byte[]{}, 150);
        public static String KEY_LANGUAGE = StringDecoder.decrypt(new byte[]{}, 81);
        public static String KEY_APP_ID = StringDecoder2.decrypt(new byte[]{}, 205);
        public static String KEY_REGION = StringDecoder.decrypt(new byte[]{}, 203);
        public static String KEY_APP_VERSION = StringDecoder2.decrypt(new byte[]{}, 161);
        public static String KEY_CHANNEL = StringDecoder.decrypt(new byte[]{}, 227);
        public static String KEY_EVENT_TIME = StringDecoder2.decrypt(new byte[]{}, 197);
        public static String KEY_SYSTEM_VERSION = StringDecoder2.decrypt(new byte[]{}, 243);
        public static String KEY_PROVIDER_INFO = StringDecoder2.decrypt(new byte[]{}, 30);
        public static String KEY_SCREEN_INFO = StringDecoder2.decrypt(new byte[]{}, 173);
        public static String KEY_PLUGIN_ID = StringDecoder2.decrypt(new byte[]{}, 12);
        public static String KEY_SDK_VERSION = StringDecoder.decrypt(new byte[]{}, 152);
        public static String KEY_ACCOUNT_ID = StringDecoder2.decrypt(new byte[]{}, 219);
        public static String KEY_ACCOUNT_TYPE = StringDecoder.decrypt(new byte[]{}, 48);
        public static String KEY_ANDROID_ID = StringDecoder2.decrypt(new byte[]{}, 135);
        public static String KEY_MODE = StringDecoder.decrypt(new byte[]{}, 110);
        public static String KEY_DATA_TYPE = StringDecoder2.decrypt(new byte[]{}, 187);
        public static String KEY_DEBUG = StringDecoder.decrypt(new byte[]{}, 247);
        public static String KEY_CONFIG = StringDecoder.decrypt(new byte[]{}, 63);
        public static String KEY_MAC_ADDRESS = StringDecoder2.decrypt(new byte[]{}, 135);
        public static String KEY_IS_AD = StringDecoder2.decrypt(new byte[]{}, 158);
        public static String KEY_IS_LOCAL = StringDecoder2.decrypt(new byte[]{}, 200);
        public static String KEY_ITEMS = StringDecoder.decrypt(new byte[]{}, 177);
        public static String KEY_EVENT_SOURCE = StringDecoder2.decrypt(new byte[]{}, 68);
    }


    /**
     * Fluent builder whose unset fields keep Java defaults (0 or null). Each setter returns this
     * for chaining, and each build() makes a new EventInfo holding the builder's current values.
     */
    public static class EventInfoBuilder {
        private long eventTime;
        private String category;
        private String eventName;
        private String sessionId;
        private int priority;
        private JSONObject payload;
        private long createTime;

        public EventInfoBuilder() {
        }

        public EventInfoBuilder setEventTime(long time) {
            this.eventTime = time;
            return this;
        }

        public EventInfoBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventInfoBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public EventInfoBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventInfoBuilder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public EventInfoBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public EventInfoBuilder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /**
         * The constructor copies the fields, so setters called on the builder afterward don't
         * affect events already built. A shared payload object is the exception.
         */
        public EventInfo build() {
            return new EventInfo(this);
        }
    }

}
