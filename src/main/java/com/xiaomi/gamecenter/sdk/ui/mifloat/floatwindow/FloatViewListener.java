package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/**
 * What the float ball (MiFloatView) tells its manager: shown, moved, touched at the edge, tapped, asked to hide
 * (the hide dialog's confirm), left alone after a move, and back from disabled.
 */
public interface FloatViewListener {

    void onFloatShow();

    void onPositionChanged(int x, int y);

    void onShowFromEdge();

    void onFloatClick();

    void onFloatLayout();

    void onDelayedHide();

    default void onDisableAnimEnd() {
    }
}
