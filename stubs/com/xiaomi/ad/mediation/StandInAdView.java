/*
 * Part of the stand-in for the Mi ad mediation SDK, an ad service that cannot be had here: the placeholder that
 * every stand-in ad shows, a solid panel with its label and a close button. Tapping the panel is the user's click
 * on the ad; tapping the close button closes it. Its ids are the SDK's resources (ids mimo_ad and mimo_close).
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInAdView extends FrameLayout {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public StandInAdView(Context context, String label, final Runnable onClick, final Runnable onClose) {
        super(context);
        setId(id(context, "mimo_ad"));
        setBackgroundColor(Color.rgb(255, 193, 7));
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        TextView close = new TextView(context);
        close.setId(id(context, "mimo_close"));
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                onClose.run();
            }
        });
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    // The SDK answers on the main thread, after the call that asked
    public static void answer(Runnable task) {
        MAIN.post(task);
    }

    // A full-screen ad: over the activity's content
    public void showOver(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    // An empty slot id is the SDK's one load error here
    public static MMAdError checkTagId(String tagId) {
        return tagId == null || tagId.isEmpty() ? new MMAdError(MMAdError.LOAD_NO_TAG_ID, "empty tag id") : null;
    }
}
