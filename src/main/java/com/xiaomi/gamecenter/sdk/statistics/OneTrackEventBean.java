/*
 * An immutable page-view or click record. The Builder collects the four page fields, build copies
 * them into a new bean, and DataCollectFactory turns them into event properties.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A page view or a click on a page of the game-center SDK (DataCollectFactory.trackPV / trackClick). */
public class OneTrackEventBean {

    private final String curpageName;
    private final String curpageId;
    private final String curpageEventName;
    private final String curpageEventId;

    /**
     * Copies the builder's current values, so setting the builder again after build changes only
     * beans built later.
     */
    private OneTrackEventBean(Builder builder) {
        curpageName = builder.curpageName;
        curpageId = builder.curpageId;
        curpageEventName = builder.curpageEventName;
        curpageEventId = builder.curpageEventId;
    }

    public String getCurpageName() {
        return curpageName;
    }

    public String getCurpageId() {
        return curpageId;
    }

    public String getCurpageEventName() {
        return curpageEventName;
    }

    public String getCurpageEventId() {
        return curpageEventId;
    }

    /**
     * Each setter returns the builder for chaining; a field never set stays null and still goes
     * into the event's properties as a null value.
     */
    public static class Builder {
        private String curpageName;
        private String curpageId;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String curpageName) {
            this.curpageName = curpageName;
            return this;
        }

        public Builder curpageId(String curpageId) {
            this.curpageId = curpageId;
            return this;
        }

        public Builder curpageEventName(String curpageEventName) {
            this.curpageEventName = curpageEventName;
            return this;
        }

        public Builder curpageEventId(String curpageEventId) {
            this.curpageEventId = curpageEventId;
            return this;
        }

        /**
         * The builder can be reused, and every call gives a fresh bean.
         */
        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
