package app.ads.core.impl;

import ads.mediation.base.AdInfo;
import ads.mediation.base.AdViewHolderBase;

/**
 * An ad platform's banner agent (see BaseAgent).
 */
public abstract class BannerAgent extends BaseAgent {

    public abstract void load(AdInfo info);

    public abstract void open(AdInfo info, AdViewHolderBase container);

    public abstract void close(AdInfo info);
}
