package com.xiaomi.gamecenter.sdk;

/**
 * The game's answer to MiCommplatform.miAppExit: 10001 when the player leaves the game.
 */
public interface OnExitListner {

    void onExit(int code);
}
