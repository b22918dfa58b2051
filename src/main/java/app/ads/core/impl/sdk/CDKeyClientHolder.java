package app.ads.core.impl.sdk;

import app.ads.core.impl.sdk.model.CDKeyClient;

/**
 * Holds the CD-key client once the SDK has started (app.service.ExtensionManager.init); null before.
 */
public class CDKeyClientHolder {

    public static CDKeyClient info;
}
