/*
 * Fans each call out to a list of plugins built once, on the first getInstance, from a
 * comma-separated class list in ReportClient's settings. Each public method loops over the plugins
 * in list order and passes the same arguments to the matching plugin method; the agent keeps no
 * other state. A class that fails to load or is not an AnalyticsPlugin is logged and left out, so
 * the list may be empty, and then every call does nothing.
 */
package com.tracking.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.Logger2;
import app.sdk.analytics.AnalyticsPlugin;
import app.xml.settings.ReportClient;

/**
 * The second analytics route: hands the application's start, the activities' lifecycle, events and crash reports
 * to its plugins, the app.sdk.analytics.AnalyticsPlugin classes that the setting "tracking_plugins" names.
 */
public class TrackingAgent {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static TrackingAgent instance;

    /**
     * Filled only in the constructor, in the order the names appear in the setting, and never
     * changed after that.
     */
    private final List<AnalyticsPlugin> plugins = new ArrayList<>();

    private TrackingAgent() {
        // For example, "a.B, ,c.D" splits into three names: the blank one is skipped and the
        // others are trimmed before loading, so at most two plugins are added. A name listed twice
        // gives two separate instances, and each one receives every call.
        for (String name : ReportClient.getInstance().getString("tracking_plugins").split(",")) {
            if (TextUtils.isEmpty(name.trim())) {
                continue;
            }
            try {
                // The class needs a no-argument constructor. A class of another type makes the
                // cast throw ClassCastException, which the catch below handles.
                plugins.add((AnalyticsPlugin) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                Logger2.warn(Logger2.DEF_TAG, "tracking plugin " + name + " not loaded: " + e);
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build the plugin list only once.
     */
    public static synchronized TrackingAgent getInstance() {
        if (instance == null) {
            instance = new TrackingAgent();
        }
        return instance;
    }

    public void init(Context context) {
        // A plugin that throws ends the loop, so later plugins miss that call. The same holds for
        // each forwarding method below.
        for (AnalyticsPlugin plugin : plugins) {
            plugin.init(context);
        }
    }

    /**
     * The context argument is not passed on; plugins receive only the application.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.applicationOnCreate(application);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.onCreate(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void event(Context context, String eventId, HashMap<String, String> params) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.event(context, eventId, params);
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.setAccountId(accountId);
        }
    }

    public void trackCommonParameter(Map<String, Object> params) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.trackCommonParameter(params);
        }
    }

    public void trackCustomParameter(String params) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.trackCustomParameter(params);
        }
    }

    public void crashUpload(String type, HashMap<String, Object> params) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.crashUpload(type, params);
        }
    }
}
