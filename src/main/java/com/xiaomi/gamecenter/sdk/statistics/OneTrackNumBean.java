/*
 * An immutable numbered statistics point built through its Builder; DataCollectFactory.trackNum
 * copies its four fields into a "num" event.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A numbered statistics point of the game-center SDK (DataCollectFactory.trackNum). */
public class OneTrackNumBean {

    private final int num;
    private final String step;
    private final String eventType;
    private final String exStack;

    /**
     * Takes a snapshot of the builder, so later builder changes leave this bean as it is.
     */
    private OneTrackNumBean(Builder builder) {
        num = builder.num;
        step = builder.step;
        eventType = builder.eventType;
        exStack = builder.exStack;
    }

    public int getNum() {
        return num;
    }

    public String getStep() {
        return step;
    }

    public String getEventType() {
        return eventType;
    }

    public String getExStack() {
        return exStack;
    }

    public static class Builder {
        /**
         * Stays 0 when num is never called, so such a point reports num 0.
         */
        private int num;
        /**
         * step, eventType and exStack stay null unless set and are sent as nulls.
         */
        private String step;
        private String eventType;
        private String exStack;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder step(String step) {
            this.step = step;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder exStack(String exStack) {
            this.exStack = exStack;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
