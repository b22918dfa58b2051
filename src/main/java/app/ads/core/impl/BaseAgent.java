package app.ads.core.impl;

/**
 * An ad platform's agent for one type of ad, through which BaseAdManager dispatches by the ad's id. A platform whose
 * adapter dispatches that way sets its agents on the adapter; the Mi adapter (BaseAdapter) dispatches itself, so no
 * agent is set in this app.
 */
public abstract class BaseAgent {

    /** Drops the timed-out ads that the extra names. */
    public abstract void clear(Object extra);
}
