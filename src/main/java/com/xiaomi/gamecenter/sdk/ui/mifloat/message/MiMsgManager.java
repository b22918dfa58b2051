/*
 * Holds a weak reference to the latest attached activity and decides by its class name whether the
 * listener should suppress or allow the marquee. The listener is told only when that decision
 * changes. showMarquee adds a single-line scrolling TextView at the top of that activity's content
 * view, and clearMarquee removes it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;
import com.yh.zdbb.mi.R;

import java.lang.ref.WeakReference;

/**
 * The marquee line of the player's messages over the activity in front. The SDK's own screens (its package) suppress
 * it, and with it the float ball; the game's screens allow them again.
 */
public class MiMsgManager {

    private static final MiMsgManager instance = new MiMsgManager();

    /**
     * Weak, so this singleton does not keep a closed activity alive.
     */
    private WeakReference<Activity> activity;
    private TextView marquee;
    private boolean suppressed;

    public static MiMsgManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
        // Any activity whose class name starts with this package counts as an SDK screen.
        boolean sdkScreen = activity.getClass().getName().startsWith("com.xiaomi.gamecenter.sdk.");
        MiMsgListener listener = SDKMessageManager.getInstance().getListener();
        // The listener is told only when the state flips; with no listener set, the state is not
        // updated either, so a listener set later gets the first change it sees. Starting from
        // false, a first game screen triggers no call.
        if (listener != null && sdkScreen != suppressed) {
            suppressed = sdkScreen;
            if (sdkScreen) {
                listener.onMarqueeSuppressed();
            } else {
                listener.onMarqueeAllowed();
            }
        }
    }

    public void showMarquee(String message) {
        Activity current = activity == null ? null : activity.get();
        if (current == null || TextUtils.isEmpty(message)) {
            return;
        }
        marquee = new TextView(current);
        marquee.setId(R.id.float_marquee);
        marquee.setSingleLine(true);
        marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A TextView with marquee ellipsizing scrolls only while it is selected.
        marquee.setSelected(true);
        marquee.setBackgroundResource(R.color.float_menu_backdrop);
        marquee.setTextColor(Color.WHITE);
        marquee.setText(message);
        ((ViewGroup) current.findViewById(android.R.id.content)).addView(marquee, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void clearMarquee() {
        // Afterwards the field is null, so a second call has no view to remove.
        ViewUtils.removeFromParent(marquee);
        marquee = null;
    }
}
