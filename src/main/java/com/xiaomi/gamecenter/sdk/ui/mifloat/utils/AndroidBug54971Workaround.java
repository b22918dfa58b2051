package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a view's window, and how high it is, from how much of the window
 * stays visible (a full-screen window is not resized for the keyboard, so it is not told otherwise). The view adds the
 * watcher to its tree's layout listeners while it is attached.
 */
public class AndroidBug54971Workaround {

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher(final View view,
                                                                          final KeyboardListener listener) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            private int keyboardHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                view.getWindowVisibleDisplayFrame(visible);
                int windowHeight = view.getRootView().getHeight();
                int covered = windowHeight - visible.bottom;
                // less than a quarter of the window is a system bar, not a keyboard
                int height = covered > windowHeight / 4 ? covered : 0;
                if (height != keyboardHeight) {
                    keyboardHeight = height;
                    if (height > 0) {
                        listener.onKeyboardShow(height);
                    } else {
                        listener.onKeyboardHide(height);
                    }
                }
            }
        };
    }
}
