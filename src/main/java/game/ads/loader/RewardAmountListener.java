package game.ads.loader;

/** Told the amount of a reward that came in, when the game has set one. */
public interface RewardAmountListener {
    void notifyReward(Integer amount);
}
