package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts seconds down to 0 on the screen, once a second.
 */
public class CountdownView extends TextView {

    private long timeLength;
    private long left;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How long the countdown runs (ms). */
    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    /** Starts counting down from the given seconds. */
    public void exitGameCallback(long seconds) {
        left = seconds;
        tick();
    }

    private void tick() {
        setText(String.valueOf(left));
        if (left > 0) {
            left--;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            }, 1000);
        }
    }
}
