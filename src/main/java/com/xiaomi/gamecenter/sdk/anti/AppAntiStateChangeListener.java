package com.xiaomi.gamecenter.sdk.anti;

/**
 * What the anti-addiction watch asks of the SDK.
 */
public interface AppAntiStateChangeListener {

    /** Has the player prove their real name and ID; true once verified. May block until the player answers. */
    interface IdVerifier {
        boolean verify();
    }
}
