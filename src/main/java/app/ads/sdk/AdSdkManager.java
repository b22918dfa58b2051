package app.ads.sdk;

import app.sdk.core.env.agreement.AgreementNavigator;

/**
 * The SDK's central holder. Its registry is the holder of the application that the SDK parts reach for a context.
 */
public class AdSdkManager {

    public static AgreementNavigator getRegistry() {
        return AgreementNavigator.getInstance();
    }

    public static AgreementNavigator getInstance() {
        return AgreementNavigator.getInstance();
    }
}
