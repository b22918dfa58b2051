/*
 * Gates the game's start on a permission request. launch keeps the activity and asks
 * PermissionHelper with the company index from ReportClient; a grant sets up OneTrack and then the
 * application's services, and a denial finishes the activity. showDebugDialog builds its dialog on
 * the kept activity, so launch must have run first.
 */
package app.launch;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.yh.zdbb.mi.GameApplication;

import app.ads.cdkey.GameSdk;
import app.asset.crypto.ChannelReader;
import app.permission.PermissionCallback;
import app.permission.PermissionHelper;
import app.xml.settings.ReportClient;

/**
 * Starts the SDK for the game activity: the user-agreement consent comes first, and the SDK parts start once it is
 * given; without it the game closes.
 */
public class ActivityLauncher {

    private static final ActivityLauncher instance = new ActivityLauncher();

    private Activity activity;

    public static ActivityLauncher getInstance() {
        return instance;
    }

    public void launch(final Activity activity) {
        this.activity = activity;
        PermissionHelper.launchRequest(activity, ReportClient.get().getCompanyIndex(), new PermissionCallback() {
            @Override
            public void onGranted() {
                start(activity);
            }

            @Override
            public void onDenied() {
                activity.finish();
            }
        });
    }

    private void start(Activity activity) {
        ReportClient settings = ReportClient.get();
        // OneTrack is created from ReportClient's settings and the activity's channel before
        // initServices runs. Boolean.parseBoolean gives true only for "true" in any letter case,
        // so a missing or other value gives false.
        OneTrack.createInstance(activity, new Configuration(settings.getString("onetrack_app_id"),
                settings.getString("onetrack_ad_app_id"), ChannelReader.getChannel(activity),
                settings.getString("onetrack_plugin_id"), Boolean.parseBoolean(settings.getString("onetrack_international"))));
        ((GameApplication) activity.getApplication()).initServices();
    }

    // What the SDK reports about the app, for whoever tests a build
    public void showDebugDialog() {
        // The values are read from GameSdk each time the dialog is shown.
        GameSdk sdk = GameSdk.getInstance();
        new AlertDialog.Builder(activity)
                .setTitle(sdk.getAppName())
                .setMessage("channel: " + sdk.getChannel() + "\nprjid: " + sdk.getPrjid()
                        + "\nversion: " + sdk.getVerName() + "\npackage: " + sdk.getPkgName())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
