package com.xiaomi.gamecenter.sdk.statistics;

/**
 * Placeholder for the OneTrack part's numbered statistics event that DataCollectFactory.trackNum takes, with the
 * builder members the game-center SDK core calls. Replaced by the OneTrack part's class at merge.
 */
public class OneTrackNumBean {

    public int num;
    public String step;
    public String eventType;
    public String exStack;

    public static class Builder {

        private final OneTrackNumBean bean = new OneTrackNumBean();

        public Builder num(int num) {
            bean.num = num;
            return this;
        }

        public Builder step(String step) {
            bean.step = step;
            return this;
        }

        public Builder eventType(String eventType) {
            bean.eventType = eventType;
            return this;
        }

        public Builder exStack(String exStack) {
            bean.exStack = exStack;
            return this;
        }

        public OneTrackNumBean build() {
            return bean;
        }
    }
}
