package app.ads.core.impl;

import ads.mediation.base.AdInfo;

/**
 * An ad platform's reward video agent (see BaseAgent).
 */
public abstract class RewardVideoAgent extends BaseAgent {

    public abstract void show(AdInfo info);

    public abstract void open(AdInfo info);

    public abstract void close(AdInfo info);
}
