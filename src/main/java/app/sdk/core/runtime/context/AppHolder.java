package app.sdk.core.runtime.context;

import app.ads.sdk.AdSdkManager;

/**
 * The SDK's holder of the application and the activity in front, under the name this part of the ad code uses.
 */
public class AppHolder extends AdSdkManager {
}
