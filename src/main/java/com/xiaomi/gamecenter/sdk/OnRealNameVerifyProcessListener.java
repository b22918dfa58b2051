package com.xiaomi.gamecenter.sdk;

/**
 * Told how the player's real-name check ended.
 */
public interface OnRealNameVerifyProcessListener {

    void onSuccess();

    void onFailure();

    void closeProgress();
}
