package app.ads.ui.core;

import app.ads.sdk.AdSdkManager;

/**
 * The SDK's holder of the application and the activity in front, under the name this part of the ad code uses.
 */
public class AdManager2 extends AdSdkManager {
}
