/*
 * Receives message events and applies them to the floating window, marquee and menu singletons.
 * onMessage shows a marquee only while suppressMarquee is false, shows or hides the float point
 * from the entity, and passes the entity to MenuManager. onMarqueeSuppressed and onMarqueeAllowed
 * set or clear that flag and pause or resume MiFloatManager. onTip does not show the toast itself;
 * it posts a MarqueeToastTask to the main handler.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/**
 * 小米浮点消息的回调
 */
public class MiFloatMessageCallback implements MiMsgListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    /**
     * Read by MarqueeToastTask for the toast.
     */
    public final Context context;
    /**
     * Starts false, so marquees show until onMarqueeSuppressed sets it; onMarqueeAllowed clears it
     * again.
     */
    private boolean suppressMarquee;        // 是否抑制Marquee

    public MiFloatMessageCallback(MiCommplatform commplatform, Context context) {
        this.commplatform = commplatform;
        this.context = context;
        this.suppressMarquee = false;
    }

    @Override
    public void onTip() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, StringDecoder2.decode(new byte[]{}, 5));
        // Posted so the toast runs on the main handler's thread rather than on whichever thread
        // calls onTip.
        MiCommplatform.MainHandler.post(new MarqueeToastTask(this));
    }

    @Override
    public void onMessage(MiMsgEntity miMsgEntity) {
        if (PatchProxy.a(new Object[]{miMsgEntity}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).a) {
            return;
        }
        // The entity is logged before the null check, so a null entity is logged and then ignored.
        Logger.d(MiCommplatform.TAG, StringDecoder.adLimit(new byte[]{}, 47) + miMsgEntity);
        if (miMsgEntity == null) {
            return;
        }
        try {
            if (miMsgEntity.getMarqueeMsg() != null) {
                // While suppressed, the marquee message is dropped, not kept for later; the point
                // and menu updates below still run.
                if (!suppressMarquee) {
                    MiMsgManager.getInstance().clearMarquee();
                    MiMsgManager.getInstance().showMarquee(miMsgEntity.getMarqueeMsg());
                }
            }
            // The point follows each entity: shown when isMifloatPoint is true, hidden otherwise.
            if (miMsgEntity.isMifloatPoint()) {
                MiFloatManager.getInstance().showPoint();
            } else {
                MiFloatManager.getInstance().hidePoint();
            }
            // All steps share one try, so an exception in the marquee or point step skips this
            // menu update.
            MenuManager.getInstance().update(miMsgEntity);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, StringDecoder2.decode(new byte[]{}, 48) + Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onMarqueeAllowed() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, StringDecoder.adLimit(new byte[]{}, 12));
        try {
            // Clearing the flag lets later onMessage calls show marquees again.
            suppressMarquee = false;
            MiFloatManager.getInstance().resume();
            // Uses the application context held by MiCommplatform, not the context stored in this
            // callback.
            MiFloatUtils.reset(MiCommplatform.sApplication);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onMarqueeSuppressed() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, StringDecoder2.decode(new byte[]{}, 75));
        try {
            // After this, onMessage skips marquees but still updates the point and the menu.
            suppressMarquee = true;
            MiFloatManager.getInstance().pause();
            MiFloatManager.getInstance().refresh();
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
