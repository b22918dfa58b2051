package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.context.EventInfo;
import com.xiaomi.onetrack.context.ReceiverManager;
import com.xiaomi.onetrack.scheduler2.EventDatabase;
import com.xiaomi.onetrack.task.EventTask;
import com.xiaomi.onetrack.util.AsyncExecutor;
import com.xiaomi.onetrack.util.ExtraInfo;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.SessionManager;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import app.logging.Logger2;

/**
 * The analytics engine's entry point. The app creates it once the user has consented, with its {@link Configuration};
 * each tracked event then gets the common envelope ({@link EventInfo}) and is queued as an {@link EventTask} in the
 * {@link EventDatabase}, which stores it and hands it to the upload.
 */
public class OneTrack {

    private static final String TAG = "OneTrack";

    private static volatile OneTrack instance;

    private final Configuration configuration;

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP;

        public String getType() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static synchronized OneTrack createInstance(Context context, Configuration configuration) {
        if (instance == null) {
            AppContext.init(context, configuration.getAppId());
            instance = new OneTrack(configuration);
            EventDatabase.init(AppContext.getContext());
            ReceiverManager.init(context);
            CloudConfigManager.scheduleFetch();
        }
        return instance;
    }

    /** The engine the app created, or null before the user's consent. */
    public static OneTrack getInstance() {
        return instance;
    }

    /** Builds the event's envelope off the main thread (its device ids may block) and queues it. */
    public void track(final String eventName, Map<String, Object> params) {
        final JSONObject properties = new JSONObject(params);
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject event = EventInfo.buildEventJson(eventName, configuration, null,
                            new ExtraInfo(properties), false, false);
                    EventDatabase.getInstance().enqueueEvent(new EventTask(configuration.getAppId(), eventName,
                            SessionManager.getInstance().getSessionId(), event.toString()));
                } catch (Exception e) {
                    Logger2.e(TAG, "event " + eventName + " not queued", e);
                }
            }
        });
    }

    /** The account that the events' envelopes carry from now on. */
    public void login(String accountId, String accountType) {
        PrefsStore.setAccountId(accountId);
        PrefsStore.setAccountType(accountType);
    }
}
