package app.ads.sdk;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.env.agreement.AgreementNavigator;

/**
 * The SDK's central holder. Its registry is the holder of the application that the SDK parts reach for a context.
 */
public class AdSdkManager {

    public static AgreementNavigator getRegistry() {
        return AgreementNavigator.getInstance();
    }

    private static final Config CONFIG = new Config();
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    // The SDK's instance, its context and the activity on top (placeholder until the ads part comes in)
    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return getRegistry().getContext();
    }

    public Activity getTopActivity() {
        return app.game.sdk.ui.lifecycle.AgreementNavigator.instance().topActivity();
    }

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
}
