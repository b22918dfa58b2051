/*
 * Runnable that attaches the float view, held statically on MiFloatManager, to the manager's
 * container at a given MiFloatPosition and marks it as shown. It detaches the view, cancels queued
 * handler messages 1003, 1001 and 1012, resets the view's state, makes it visible and clears any
 * animation, then tracks page-view events, with an extra one for a NativeActivity context. After
 * addView it moves the view, updates the manager's layout, sets the shown flag and reports the
 * show through MiFloatDataReport.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class ShowFloatWindowTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    /**
     * Target coordinates; getX and getY are read only when run executes, after the view is added.
     */
    public final MiFloatPosition position;

    public ShowFloatWindowTask(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, nothing is detached, moved or reported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Detach first, because ViewGroup.addView throws IllegalStateException for a child that
        // still has a parent.
        ViewUtils.detachFromParent(MiFloatManager.mFloatView);
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.getHandler(manager).removeMessages(1012);
        MiFloatManager.mFloatView.resetState();
        // Visibility and animation are reset so the view appears at once, however it was left when
        // last detached.
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(StringDecoder2.decode(new byte[]{}, 157))
                .curpageEventName(StringDecoder.decode(new byte[]{}, 13))
                .curpageEventId(StringDecoder2.decode(new byte[]{}, 80))
                .build());
        if (MiFloatManager.getView(manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance()
                    .trackPV(new OneTrackEventBean.Builder()
                            .curpageName(StringDecoder2.decode(new byte[]{}, 31))
                            .curpageEventName(StringDecoder.decode(new byte[]{}, 185))
                            .curpageEventId(StringDecoder2.decode(new byte[]{}, 158))
                            .build());
        }
        MiFloatManager.getView(manager).addView(MiFloatManager.mFloatView);
        // The move comes after addView, so the view is already in the container when it is placed
        // and the layout is updated.
        MiFloatManager.mFloatView.moveTo(position.getX(), position.getY());
        MiFloatManager.updateFloatViewLayout(manager);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 121) + position);
        // The shown flag is set and the show reported only after every step above has completed
        // without throwing.
        MiFloatManager.setFloatViewShown(manager, true);
        MiFloatDataReport.reportShow();
    }
}
