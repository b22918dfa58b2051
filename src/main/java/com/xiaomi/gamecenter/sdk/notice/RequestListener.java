package com.xiaomi.gamecenter.sdk.notice;

/**
 * Told how a request for the game's notices ended.
 */
public abstract class RequestListener {

    public abstract void onSuccess();

    public abstract void onFailure(String error);
}
