package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/**
 * Told of the size of the area the float ball moves in (its height and width) and of configuration changes.
 */
public interface FloatWindowCallback {

    void updatePosition(int size);

    void onConfigurationChanged(Configuration configuration);

    void updateSize(int size);
}
