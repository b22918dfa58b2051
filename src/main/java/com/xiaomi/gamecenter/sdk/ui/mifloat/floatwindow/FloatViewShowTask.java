/*
 * Runnable that opens the float menu beside the float ball. It resets pending handler messages,
 * measures the ball and the screen, and picks a menu position that fits on screen. It then
 * attaches the background view and the menu content to the manager's root layout, marks the menu
 * as showing, and reports the event. Exceptions are printed rather than thrown.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuSizeManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/**
 * 展开悬浮球任务
 */
public class FloatViewShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final MiFloatView floatView;
    public final View contentView;

    public FloatViewShowTask(MiFloatManager manager, MiFloatView floatView, View contentView) {
        this.manager = manager;
        this.floatView = floatView;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Removing 1000, 1012 and 1001 before sending 1000 again leaves exactly one fresh 1000
            // queued and drops any pending 1012 or 1001.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);
            int menuW = MenuSizeManager.getInstance().getMenuWidth();
            int menuH = MenuSizeManager.getInstance().getMenuHeight();
            floatView.refreshDisplay();
            floatView.stopAnimation();
            int floatLeft = floatView.getFloatX();
            int floatTop = floatView.getFloatY();
            int floatWidth = floatView.getFloatWidth();
            floatView.getFloatHeight();
            FloatWindowBounds bounds = manager.bounds;
            int screenWidth = bounds.width;
            int screenHeight = bounds.height;
            // 悬浮球在右半屏时菜单放在其左侧，否则紧挨悬浮球右侧
            int left = (floatLeft + floatWidth / 2 >= screenWidth / 2 || floatView.isOnRightSide()) ? (screenWidth - floatWidth) - menuW : floatWidth;
            // Example: top 1500, menu 400 high, screen 1800 high. 1900 overflows, so top is
            // clamped to 1400.
            int top = floatTop + menuH > screenHeight ? screenHeight - menuH : floatTop;
            // addView throws if the view still has a parent, so the content is detached first.
            ViewUtils.removeFromParent(contentView);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(menuW, menuH);
            param.leftMargin = left;
            param.topMargin = top;
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 191) + left + StringDecoder2.decode(new byte[0], 19) + top);
            // The background is added before the content, so the menu draws above it.
            MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getBackgroundView(manager));
            MiFloatManager.getRootLayout(manager).addView(contentView, param);
            MiFloatManager.setMenuShowing(manager, true);
            MiFloatManager.mFloatView.refreshDisplay();
            MiFloatDataReport.reportMenuShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
