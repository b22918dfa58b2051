/*
 * Runnable that detaches the float view, held statically on MiFloatManager, from its parent and
 * clears the manager's shown flag.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import app.crypto.codec.text.strings.StringDecoder;

public class HideFloatWindowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public HideFloatWindowTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, the view stays attached and the flag is
        // left unchanged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        ViewUtils.detachFromParent(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 65));
        // The flag is cleared after the view is detached, the reverse of ShowFloatWindowTask,
        // which sets it last.
        MiFloatManager.setFloatViewShown(manager, false);
    }
}
