package com.koyond;

import android.content.Context;

/**
 * The frame a native ad's image or video shows in.
 */
public class suknus extends RatioFrameLayout {

    public suknus(Context context) {
        super(context);
    }
}
