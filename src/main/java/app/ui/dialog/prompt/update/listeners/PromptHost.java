package app.ui.dialog.prompt.update.listeners;

import android.app.Activity;
import android.app.Dialog;

import com.oxelmf.settings.RemoteConfig;

import java.util.HashMap;

import app.version.AppVersion;
import app.xml.settings.ReportClient;

/**
 * The update prompt: reads the update fields of the remote game config and, when they give a version newer than
 * this one, has UpdateDialogTask show the update dialog, once (until the config has come, it looks again 2 s later).
 */
public class PromptHost {

    private static final PromptHost instance = new PromptHost();

    private UpdateInfo info;
    private boolean force;
    private boolean hidden;

    public static PromptHost getInstance() {
        return instance;
    }

    public static UpdateInfo adLimit(PromptHost host) {
        return host.info;
    }

    // The host app's own update dialog, from its layout
    public static void addCount(PromptHost host, Activity activity, int layout, UpdateInfo info, int mode) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(mode != 1);
        dialog.setContentView(layout);
        dialog.show();
    }

    public UpdateInfo getInfo() {
        return info;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void check(Activity activity) {
        HashMap<String, String> config = RemoteConfig.getValues();
        if (config != null) {
            info = new UpdateInfo(config);
            info.setForce(force);
            if (hidden || ReportClient.getInstance().isUpdateDone() || info.getVersionCode() <= AppVersion.getVersionCode(activity)) {
                return;
            }
        }
        new UpdateDialogTask(this, config != null, activity, info).run();
    }
}
