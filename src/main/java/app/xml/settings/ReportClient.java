package app.xml.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import app.ads.sdk.StatsReporter;
import app.tracking.EventTracker2;

import com.deviceinfo.DeviceInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The app settings, read once from the settings file that ships with the app ({@link #SETTINGS_FILE}).
 * The code reaches this one object under several accessor names.
 */
public class ReportClient {

    public static final String SETTINGS_FILE = "app_settings.xml";

    private static ReportClient instance;

    private final DomConfig config;
    private boolean updateDone;

    protected ReportClient() {
        DomConfig parsed = DomConfig.parse(read(SETTINGS_FILE));
        config = parsed != null ? parsed : new DomConfig();
    }

    public static synchronized ReportClient get() {
        if (instance == null) {
            instance = new ReportClient();
        }
        return instance;
    }

    public static ReportClient instance() {
        return get();
    }

    public static ReportClient getInstance() {
        return get();
    }

    public static ReportClient getSettings() {
        return get();
    }

    public static ReportClient settings() {
        return get();
    }

    public static ReportClient getClient() {
        return get();
    }

    public static ReportClient channelPlugins() {
        return get();
    }

    private static String read(String name) {
        InputStream in = ReportClient.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getString(String key) {
        return config.getValue(key, "");
    }

    public String get(String key) {
        return getString(key);
    }

    public String fetch(String key) {
        return getString(key);
    }

    public String format(String key, String defaultValue) {
        return config.getValue(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
    }

    private boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key).trim());
    }

    /** An ActivityInfo.SCREEN_ORIENTATION_* value. */
    public int getOrientation() {
        return getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public int orientation() {
        return getOrientation();
    }

    // A splash has closed: its place on the screen goes (the ad layer keeps the places)
    public void removeSlot(String slotId) {
        app.ads.mediation.core.AdRegistry.getInstance().removeSlot(slotId);
    }

    /** Applies the window settings to an activity before it sets its content. */
    public void init(Activity activity) {
        if (getBoolean("fullscreen")) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void register(Activity activity) {
        init(activity);
    }

    public boolean isUpdateHidden() {
        return getBoolean("update_hidden");
    }

    // The update prompt is done (shown and closed, or not needed)
    public void describe(boolean done) {
        updateDone = done;
    }

    public boolean isUpdateDone() {
        return updateDone;
    }

    public boolean isForceUpdate() {
        return getBoolean("force_update");
    }

    /** The agreement page links. */
    public String[] getLinks() {
        String value = getString("links");
        if (TextUtils.isEmpty(value.trim())) {
            return new String[0];
        }
        String[] links = value.split(",");
        for (int i = 0; i < links.length; i++) {
            links[i] = links[i].trim();
        }
        return links;
    }

    /** The age-rating badge: 0 none, else 1, 2 or 3. */
    public int getFlag() {
        return getInt("age_rating", 0);
    }

    public String getRegion() {
        return getString("region");
    }

    /** The policy page of an age-rating badge. */
    public String getUrl(Context context, int flag) {
        return getString("age_rating_url_" + flag);
    }

    public void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Which company's agreement pages the consent dialog opens. */
    public int getCompanyIndex() {
        return getInt("agreement_company", 0);
    }

    /** The part of an entry activity's name whose launch intents carry deep-link parameters. */
    public String getKeyword() {
        return getString("deeplink_keyword");
    }

    public void trackActivity(Activity activity) {
        StatsReporter.reportEvent(activity.getClass().getSimpleName());
    }

    public String getPrimaryUrl() {
        return getString("primary_url");
    }

    public String getHostUrl() {
        return getString("host_url");
    }

    public String getBackupUrl() {
        return getString("backup_url");
    }

    public String getSplitConfig() {
        return getString("split_config");
    }

    // Asks the SDK server for this app's settings: the values of its answer go over the shipped ones
    public void refresh() {
        EventTracker2.reportWithCallback(DeviceInfo.getAppKey(), new EventTracker2.Callback2() {
            @Override
            public void onResult(String answer) {
                if (!TextUtils.isEmpty(answer)) {
                    config.loadXml(answer);
                }
            }
        });
    }

    // Sends one of the player's key actions to the SDK server
    public void report(String action, HashMap<String, String> params) {
        EventTracker2.reportWithCallback(action + " " + new JSONObject(params), new EventTracker2.Callback2() {
            @Override
            public void onResult(String answer) {
            }
        });
    }
}
