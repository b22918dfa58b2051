/*
 * Declares six abstract steps an interstitial agent carries out for an AdInfo, alongside the clear
 * hook that every agent inherits from BaseAgent.
 */
package app.ads.core.impl;

import ads.mediation.base.AdInfo;

/**
 * An ad platform's interstitial agent (see BaseAgent).
 */
public abstract class InterstitialAgent extends BaseAgent {

    public abstract void load(AdInfo info);

    public abstract void show(AdInfo info);

    public abstract void open(AdInfo info);

    public abstract void display(AdInfo info);

    public abstract void close(AdInfo info);

    public abstract void hide(AdInfo info);
}
