package app.ads.core.impl;

import ads.mediation.base.AdInfo;
import ads.mediation.base.AdViewHolderBase;

/**
 * An ad platform's splash agent (see BaseAgent); a splash opened directly waits for the start agent it is given.
 */
public abstract class SplashAgent extends BaseAgent {

    public InitAgent initAgent;

    public abstract void load(AdInfo info);

    public abstract void show(String placeId, String activity, String packageName, String splashUrl);

    public abstract void open(AdInfo info, AdViewHolderBase container);

    public abstract void close();
}
