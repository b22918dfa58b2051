package com.xiaomi.gamecenter.sdk;

/**
 * Told what the reward query answered.
 */
public interface RewardListener {

    void onSuccess(String data, String extra, boolean flag);

    void onError(int code);
}
