package app.ads.core.impl;

import ads.mediation.base.AdInfo;

/**
 * An ad platform's message (native) ad agent (see BaseAgent).
 */
public abstract class MsgAgent extends BaseAgent {

    public abstract void show(AdInfo info);

    public abstract void load(AdInfo info);

    public abstract void close(AdInfo info);

    public abstract void check(AdInfo info);

    public abstract void open(AdInfo info);
}
