/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): the answer to its start.
 */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
