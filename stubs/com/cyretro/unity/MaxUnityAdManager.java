/*
 * Stand-in for the AppLovin MAX ad SDK's Unity ad manager (an ad service that cannot be had here). Initializing
 * answers its listener; a load of any ad unit id is ready, an empty id fails; a banner is loaded when created, and
 * showing, hiding and destroying a loaded one is printed (no ad is drawn); a loaded interstitial, rewarded or app-open
 * ad shows once: it is displayed and closed at once, a rewarded one earning its reward, and one not loaded fails to
 * show. Each answer goes on the main thread, after the call that asked, as an event (JSON: its name, ad unit id and
 * placement) to forwardUnityEvent, which hands it on to the plugin's own, the one that sends it to the game. Placements,
 * extra parameters, colours, variables and tracked events are taken and not used.
 */
package com.cyretro.unity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyretro.sdk.AppLovinSdkConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxUnityAdManager {

    public interface Listener {
        void onSdkInitializationComplete(AppLovinSdkConfiguration configuration);
    }

    public interface BackgroundCallback {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // the ads loaded, by kind and ad unit id, with the banners' positions
    private final Map<String, String> loaded = new HashMap<>();

    public static void forwardUnityEvent(JSONObject event) {
        MaxUnityPlugin.forwardUnityEvent(event);
    }

    public void initializeSdkWithCompletionHandler(String sdkKey, final Listener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitializationComplete(new AppLovinSdkConfiguration());
            }
        });
    }

    public void createBanner(String adUnitId, String position) {
        load("OnBannerAd", adUnitId, position);
    }

    public void showBanner(String adUnitId) {
        banner("shows", adUnitId);
    }

    public void hideBanner(String adUnitId) {
        banner("hides", adUnitId);
    }

    public void destroyBanner(String adUnitId) {
        banner("destroys", adUnitId);
        loaded.remove("OnBannerAd" + adUnitId);
    }

    private void banner(String act, String adUnitId) {
        if (loaded.containsKey("OnBannerAd" + adUnitId)) {
            System.out.println("MAX SDK " + act + " the banner " + adUnitId + " at " + loaded.get("OnBannerAd" + adUnitId));
        }
    }

    public void loadInterstitial(String adUnitId) {
        load("OnInterstitial", adUnitId, "");
    }

    public void loadRewardedAd(String adUnitId) {
        load("OnRewardedAd", adUnitId, "");
    }

    public void loadAppOpenAd(String adUnitId) {
        load("OnAppOpenAd", adUnitId, "");
    }

    public boolean isInterstitialReady(String adUnitId) {
        return loaded.containsKey("OnInterstitial" + adUnitId);
    }

    public boolean isRewardedAdReady(String adUnitId) {
        return loaded.containsKey("OnRewardedAd" + adUnitId);
    }

    public void showInterstitial(String adUnitId, String placement) {
        show("OnInterstitial", adUnitId, placement);
    }

    public void showRewardedAd(String adUnitId, String placement) {
        show("OnRewardedAd", adUnitId, placement);
    }

    public void showAppOpenAd(String adUnitId, String placement, String customData) {
        show("OnAppOpenAd", adUnitId, placement);
    }

    private void load(String kind, String adUnitId, String position) {
        if (!TextUtils.isEmpty(adUnitId)) {
            loaded.put(kind + adUnitId, position);
        }
        answer(kind + (TextUtils.isEmpty(adUnitId) ? "LoadFailedEvent" : "LoadedEvent"), adUnitId, null);
    }

    private void show(String kind, String adUnitId, String placement) {
        if (loaded.remove(kind + adUnitId) == null) {
            answer(kind + "FailedToDisplayEvent", adUnitId, placement);
            return;
        }
        answer(kind + "DisplayedEvent", adUnitId, placement);
        if (kind.equals("OnRewardedAd")) {
            answer(kind + "ReceivedRewardEvent", adUnitId, placement);
        }
        answer(kind + "HiddenEvent", adUnitId, placement);
    }

    private static void answer(String name, String adUnitId, String placement) {
        try {
            final JSONObject event = new JSONObject().put("name", name).put("adUnitId", adUnitId).putOpt("placement", placement);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    forwardUnityEvent(event);
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setBannerBackgroundColor(String adUnitId, String hexColorCode) {
    }

    public void setBannerPlacement(String adUnitId, String placement) {
    }

    public void setBannerExtraParameter(String adUnitId, String key, String value) {
    }

    public void setInterstitialExtraParameter(String adUnitId, String key, String value) {
    }

    public void setRewardedAdExtraParameter(String adUnitId, String key, String value) {
    }

    public void loadVariables() {
    }

    public void trackEvent(String name, String parameters) {
    }
}
