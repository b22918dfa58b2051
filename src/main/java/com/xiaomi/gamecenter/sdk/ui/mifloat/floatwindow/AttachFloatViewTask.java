/*
 * Runnable that re-attaches the float view, held in a static field of MiFloatManager, to the
 * manager's container view, but only when FloatUtils.canShow allows it for that container's
 * context. On the allowed path the float view is first detached from any parent, page-view events
 * are tracked through DataCollectFactory (one extra when the context is a NativeActivity), and
 * then it is added. On the refused path only a separate event is tracked.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class AttachFloatViewTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The manager whose container receives the float view; the float view itself is shared through
     * the static MiFloatManager.mFloatView, not held here.
     */
    public final MiFloatManager manager;

    public AttachFloatViewTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, run returns at once and none of the steps
        // below happen.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (FloatUtils.canShow(MiFloatManager.getView(manager).getContext())) {
            // Detach before adding: Android's ViewGroup.addView throws IllegalStateException if
            // the child still has a parent.
            ViewUtils.detachFromParent(MiFloatManager.mFloatView);
            if (MiFloatManager.getView(manager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance()
                        .trackPV(new OneTrackEventBean.Builder()
                                .curpageName(StringDecoder.decode(new byte[]{}, 137))
                                .curpageEventName(StringDecoder2.decode(new byte[]{}, 152))
                                .curpageEventId(StringDecoder.decode(new byte[]{}, 235))
                                .build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(StringDecoder.decode(new byte[]{}, 204))
                    .curpageEventName(StringDecoder2.decode(new byte[]{}, 52))
                    .curpageEventId(StringDecoder.decode(new byte[]{}, 93))
                    .build());
            // Adding comes after both tracking calls, so the events are recorded even if addView
            // throws.
            MiFloatManager.getView(manager).addView(MiFloatManager.mFloatView);
        } else {
            // When showing is refused, the float view keeps whatever parent it had and only this
            // event is tracked.
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(StringDecoder2.decode(new byte[]{}, 31))
                    .curpageEventName(StringDecoder2.decode(new byte[]{}, 83))
                    .curpageEventId(StringDecoder.decode(new byte[]{}, 70))
                    .build());
        }
    }
}
