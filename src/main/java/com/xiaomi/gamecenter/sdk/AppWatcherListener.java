/*
 * Ties the SDK's screen elements to the game's activity lifecycle reported by the watcher. When an
 * activity comes to the front, the float window and message managers attach to it, it is stored
 * weakly as MiCommplatform.foregroundActivity, and a stored crash notice with status 1 redirects
 * it to ForceInterceptActivity. Activity background dismisses the anti dialog, pauses the
 * connection and detaches the float window, and app background releases the managers. The package
 * callbacks do nothing, and each other callback skips its body when PatchProxy reports the call
 * supported.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.WatcherCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.lang.ref.WeakReference;

import app.crypto.codec.text.strings.StringDecoder2;

public class AppWatcherListener implements WatcherCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;

    public AppWatcherListener(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void onPackageForeground(String packageName) {
    }

    @Override
    public void onActivityForeground(Activity activity) {
        // When the proxy reports the call as supported, none of the attach or redirect steps below
        // run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        MiFloatManager.getInstance().attach(activity);
        MiMsgManager.getInstance().attach(activity);
        // A weak reference keeps this static field from holding the activity alive after it is
        // destroyed; SdkInitTask reads it to show the crash float.
        MiCommplatform.foregroundActivity = new WeakReference<Activity>(activity);

        // crashNotice is set by SdkInitTask only when the init response carries a notice with
        // status 1, so activities reaching the front after that are redirected unless their local
        // class name equals the decoded string.
        if (!activity.getLocalClassName().equals(StringDecoder2.decode(new byte[]{}, 143
        )) && MiCommplatform.crashNotice != null && MiCommplatform.crashNotice.getStatus() == 1) {
            MiCommplatform.jumpActivity(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
        }
    }

    @Override
    public void onActivityBackground(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        AntiDialogHelper.getInstance().dismissDialog();
        SDKConnection.getInstance().pause();
        // Only the float window is detached here; the message manager attached in
        // onActivityForeground is left as is until onAppBackground releases its counterpart.
        MiFloatManager.getInstance().detach();
    }

    @Override
    public void onPackageBackground(String packageName) {
    }

    @Override
    public void onAppBackground() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 199, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        MiAntiSDK.bindActivity((Activity) null);
        // These are full releases rather than the detach done per activity; the next
        // onActivityForeground attaches the float and message managers again.
        SDKMessageManager.getInstance().release();
        MiFloatManager.getInstance().release();
        FloatMenuManager.getInstance().dismiss();
    }
}
