package app.ads.sdk;

import app.sdk.core.env.agreement.AgreementNavigator;

/**
 * The SDK's central holder. Its registry is the holder of the application that the SDK parts reach for a context.
 */
public class AdSdkManager {

    public static AgreementNavigator getRegistry() {
        return AgreementNavigator.getInstance();
    }

    private static final Config CONFIG = new Config();

    // The ad SDK's config (placeholder until the ads part comes in: never ready, no cached ad id)
    public static Config getConfig() {
        return CONFIG;
    }

    public static class Config {

        public boolean isReady() {
            return false;
        }

        public Object getCachedAdId() {
            return null;
        }
    }

    public static AgreementNavigator getInstance() {
        return AgreementNavigator.getInstance();
    }
}
