/*
 * Listener that turns float ball events into actions on a MiFloatManager and its static float
 * view. Show, click and edge events cancel or post handler messages (1001, 1002, 1003, 1011) and
 * open or close the menu depending on the view's status. Position changes are saved to
 * preferences. Layout either hides the ball or disables it, based on the float setting. Delayed
 * hide restarts a 3000 ms timer for message 1003.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPrefsUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/**
 * 悬浮球回调
 */
public class MiFloatCallback implements FloatViewListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public MiFloatCallback(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFloatShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An open menu is closed before the ball is prepared and its status reset.
        if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
            manager.hideMenu();
        }
        MiFloatManager.prepareFloat(manager);
        MiFloatManager.resetFloatStatus(manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // Dropping pending 1003 and 1001 messages means none queued before this show is handled
        // afterwards.
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.mFloatView.stopAnimation();
    }

    @Override
    public void onPositionChanged(int x, int y) {
        if (PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 1257, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 134) + x + StringDecoder2.decode(new byte[0], 233) + y);
        // Each move is stored at once, so the saved position always matches the last reported x
        // and y.
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        FloatPrefsUtils.savePosition(MiFloatManager.getContext(manager), position);
    }

    @Override
    public void onShowFromEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getHandler(manager).removeMessages(1001);
        // Only LEFT_HIDE and RIGHT_HIDE slide the ball out. In any other status the call only
        // clears pending 1001.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override
    public void onFloatClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.cancelFloatAnimation(manager);
        // In NORMAL or DISABLE a click toggles the menu. In any other status no menu is touched;
        // instead 1002 is cancelled and 1011 is posted.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
                manager.hideMenu();
            } else {
                MiFloatManager.showMenu(manager);
            }
        } else {
            MiFloatManager.getHandler(manager).removeMessages(1002);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1011);
        }
    }

    @Override
    public void onFloatLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 161));
        MiFloatManager.resetFloatStatus(manager);
        MiFloatManager.cancelFloatAnimation(manager);
        // Nothing further happens unless canHideFloat is true. In that case the float setting
        // decides between hiding the ball and making it inert with status NOTHING_CAN_DO.
        if (MiFloatManager.canHideFloat(manager)) {
            if (FloatPrefsUtils.isFloatSettingOn(MiFloatManager.getContext(manager))) {
                MiFloatManager.hideFloatView(manager);
            } else {
                // Turning off the clickable and enabled states keeps touches from acting on the
                // view while it is disabled.
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.onFloatDisabled(manager);
            }
        }
    }

    @Override
    public void onDelayedHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiFloatManager.getMenuView(manager) == null || !MiFloatManager.getMenuView(manager).isShown()) {
            // The timer is restarted only while no menu is shown. Removing 1003 first means
            // repeated calls push the deadline out instead of queueing several: calls at 0 ms and
            // 2000 ms leave one 1003 due at 5000 ms.
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1003, 3000);
        }
    }
}
