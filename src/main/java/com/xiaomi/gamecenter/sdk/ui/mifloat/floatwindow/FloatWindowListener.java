/*
 * Implements FloatWindowCallback to keep the manager's shared bounds in step with the screen and
 * to put the float view back in place after a configuration change. updatePosition sets
 * bounds.height from the screen height, less the status bar unless the window is full screen.
 * updateSize sets bounds.width from the container's measured width, falling back to the screen
 * width. onConfigurationChanged updates the manager's context and, if the float view is active,
 * cancels queued handler messages, resets the view, posts an edge message and re-lays it out, then
 * refreshes the manager when it asks for it. Both size methods use their int argument only in log
 * output.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.DisplayUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class FloatWindowListener implements FloatWindowCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * The context used for every display measurement and passed to MiFloatManager.updateContext on
     * configuration changes.
     */
    public final Context context;

    public FloatWindowListener(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void updatePosition(int size) {
        // When PatchProxy reports the call as supported, the method returns without touching
        // bounds.
        if (PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 173));
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 87) + size);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getLogTag(),
                StringDecoder2.decode(new byte[]{}, 79) + screenWidth + StringDecoder.decode(new byte[]{}, 20)
                        + screenHeight);
        DisplayUtils.isNavigationBarVisible(context);
        DisplayUtils.hasPunchHoleNotch(context);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(context);
        // The status bar takes part of the height unless the window is full screen
        if (!DisplayUtils.isFullScreen(context)) {
            // E.g. a screen 2400 high with a 90 px status bar gives bounds.height 2310; in full
            // screen it stays 2400.
            manager.bounds.height = screenHeight - statusBarHeight;
        } else {
            manager.bounds.height = screenHeight;
        }
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 203) + manager.bounds);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 9));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1260,
                new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // The manager's context is updated before any layout work, so the later calls in this
        // method see this listener's context.
        MiFloatManager.updateContext(manager, context);
        if (MiFloatManager.isFloatViewActive(manager)) {
            // Messages 1000, 1012, 1003 and 1001 are cancelled so queued work does not act on the
            // view after the change; 1002 is only enqueued by sendEmptyMessage, so the later
            // removals do not cancel it.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.mFloatView.resetState();
            // The left edge is checked first, so a view reporting both edges gets only 1009; a
            // view at neither edge gets no edge message.
            if (MiFloatManager.mFloatView.isAtLeft()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isAtRight()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1010);
            }
            MiFloatManager.updateFloatViewLayout(manager);
        }
        // This runs whether or not the float view is active.
        if (MiFloatManager.needsRefresh(manager)) {
            MiFloatManager.refresh(manager);
        }
    }

    @Override
    public void updateSize(int size) {
        if (PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 198));
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 192) + size);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getLogTag(),
                StringDecoder.decode(new byte[]{}, 136) + screenWidth + StringDecoder.decode(new byte[]{}, 160)
                        + screenHeight);
        boolean navigationBarVisible = DisplayUtils.isNavigationBarVisible(context);
        boolean punchHoleNotch = DisplayUtils.hasPunchHoleNotch(context);
        DisplayUtils.isLandscape(context);
        if (navigationBarVisible || punchHoleNotch) {
            DisplayUtils.getStatusBarHeight(context);
        }
        DisplayUtils.getRotation(context);
        // The null check guards only these log lines; the width lookup below repeats its own null
        // check.
        if (MiFloatManager.getView(manager) != null) {
            Logger.d(MiFloatManager.getLogTag(),
                    StringDecoder.decode(new byte[]{}, 95)
                            + MiFloatManager.getView(manager).getMeasuredHeight());

            Logger.d(MiFloatManager.getLogTag(),
                    StringDecoder.decode(new byte[]{}, 89)
                            + MiFloatManager.getView(manager).getMeasuredWidth());
        }
        // Fall back to the screen width while the container has no measured width
        int width = MiFloatManager.getView(manager) != null ? MiFloatManager.getView(manager).getMeasuredWidth() : 0;
        // E.g. before layout the measured width is 0, so with a 1080 px screen bounds.width
        // becomes 1080; a measured 1000 is used as is.
        manager.bounds.width = width > 0 ? width : screenWidth;

        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 34) + manager.bounds);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 147));
    }
}
