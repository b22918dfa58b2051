package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

/**
 * What an SDK screen is asked for and what it answers: the action's extras in and out, and its result code.
 */
public class ActionTransfor {

    public static class DataAction {
        public Bundle extras = new Bundle();
        public int resultCode;
    }

    /** Told when the screen has answered. */
    public interface ActionCallback {
        void onActionResult(int resultCode, Bundle extras);
    }
}
