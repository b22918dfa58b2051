/*
 * Runnable that closes the float menu. It detaches the background and menu views, clears the
 * manager's menu reference and showing flag, optionally resets the float status, and moves the
 * float view back when the manager says it should be restored.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import app.crypto.codec.text.strings.StringDecoder;

/**
 * 隐藏悬浮窗任务
 */
public class FloatViewHideTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * When true, run also resets the manager's float status after the menu is removed.
     */
    public final boolean resetFlag;

    public FloatViewHideTask(MiFloatManager manager, boolean resetFlag) {
        this.manager = manager;
        this.resetFlag = resetFlag;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ViewUtils.removeFromParent(MiFloatManager.getBackgroundView(manager));
            ViewUtils.removeFromParent(MiFloatManager.getMenuView(manager));
            // Once the reference is null, checks such as getMenuView != null && isShown treat the
            // menu as closed.
            MiFloatManager.setMenuView(manager, null);
            MiFloatManager.setMenuShowing(manager, false);
            if (resetFlag) {
                MiFloatManager.resetFloatStatus(manager);
            }
            if (MiFloatManager.shouldRestoreFloat(manager)) {
                MiFloatManager.mFloatView.resetPosition();
            }
        } catch (Exception ex) {
            Logger.e(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 157) + Logger.getStackTraceString(ex));
        }
    }
}
