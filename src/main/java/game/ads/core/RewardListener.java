package game.ads.core;

/** Told whether a reward video earned its reward, with the message shown. */
public interface RewardListener {
    void onReward(boolean success, String message);
}
