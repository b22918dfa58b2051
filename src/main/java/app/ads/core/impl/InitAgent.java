package app.ads.core.impl;

import ads.mediation.base.AdSource;

/**
 * An ad platform's start agent (see BaseAgent): whether the platform has started, and its start on request.
 */
public abstract class InitAgent {

    public boolean initialized;

    public abstract void requestInit(AdSource source, InitCallback callback);

    /** Told when the start ends; the base adapter asks without listening. */
    public interface InitCallback {
        default void onInitialized(boolean success) {
        }
    }
}
