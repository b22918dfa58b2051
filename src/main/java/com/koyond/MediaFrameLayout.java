package com.koyond;

import android.content.Context;

/**
 * The frame a native ad's image or video shows in.
 */
public class MediaFrameLayout extends RatioFrameLayout {

    public MediaFrameLayout(Context context) {
        super(context);
    }
}
