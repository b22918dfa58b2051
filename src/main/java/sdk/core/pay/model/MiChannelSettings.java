/*
 * Reads the channel's settings by key, posts work to MessageDispatcher's handler, and tells
 * MiCommplatform that the user agreed, for the activity on screen.
 */
package sdk.core.pay.model;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import app.ads.core.impl.MessageDispatcher;
import app.xml.settings.ReportClient;
import sdk.core.app.context.navigation.ActivityHolder;

/**
 * The Mi channel's settings (from the app settings, "" where unset) and the Mi SDK's start again.
 */
public class MiChannelSettings {

    private static final MiChannelSettings instance = new MiChannelSettings();

    public static MiChannelSettings getInstance() {
        return instance;
    }

    public String getOrEmpty(String key) {
        return ReportClient.get().getString(key);
    }

    public void runOnMain(Runnable runnable) {
        // post queues the runnable and returns at once. The runnable runs later on the handler's
        // thread, even when the caller is already on that thread.
        MessageDispatcher.getHandler().post(runnable);
    }

    public void start() {
        Activity activity = ActivityHolder.getInstance().getActivity();
        // The activity is held weakly. With none on screen, or once it has been collected, the
        // start is skipped silently and this call does not retry it.
        if (activity != null) {
            MiCommplatform.getInstance().onUserAgreed(activity);
        }
    }
}
