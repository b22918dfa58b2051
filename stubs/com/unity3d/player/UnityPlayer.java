/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer). No engine runs here: what goes back to
 * the game through UnitySendMessage is printed one line a message, so that it can be read.
 */
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }

    public void destroy() {
    }
}
