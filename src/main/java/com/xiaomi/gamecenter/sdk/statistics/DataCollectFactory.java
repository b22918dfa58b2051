package com.xiaomi.gamecenter.sdk.statistics;

/**
 * Placeholder for the OneTrack part's statistics entry, with the members the game-center SDK core calls; it records
 * nothing. Replaced by the OneTrack part's DataCollectFactory at merge.
 */
public class DataCollectFactory {

    private static final DataCollectFactory instance = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return instance;
    }

    public void trackNum(OneTrackNumBean bean) {
    }

    public void updateFuid(String fuid) {
    }
}
