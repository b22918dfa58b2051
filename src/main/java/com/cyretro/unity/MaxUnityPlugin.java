/*
 * Serves as the static Java bridge that Unity code calls for ads, routing each call to one lazily
 * created MaxUnityAdManager. The shared state is the manager, the two init flags and the stored
 * SDK key. Only setSdkKey, the initializeSdk overloads and showAppOpenAd create the manager
 * through maybeInitializePlugin. Most other forwarding calls check isPluginInitialized and
 * silently do nothing before that. Many getters and setters ignore their arguments and return or
 * keep fixed values, so callers get the same answer whatever they pass.
 */
package com.cyretro.unity;

import android.os.Handler;
import android.text.TextUtils;

import app.logging.MLog;
import com.blankj.utilcode.util.StringUtils;

import com.cyretro.sdk.AppLovinSdkConfiguration;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.ConfigManager;

public class MaxUnityPlugin {
    /**
     * Null until maybeInitializePlugin runs; created once and then reused by every forwarding
     * method.
     */
    private static MaxUnityAdManager sAdManager;
    private static boolean sIsPluginInitialized;
    /**
     * Set only from the completion listeners passed to initializeSdkWithCompletionHandler, so it
     * can lag behind sIsPluginInitialized.
     */
    private static boolean sIsSdkInitialized;

    private static String sUserIdToSet;
    private static String sSdkKey;
    /**
     * Decoded once, when the class is loaded.
     */
    private static final String TAG = ConfigManager.decryptString(new byte[]{  }, 172);

    /**
     * Three core threads made by SdkThreadFactory; used by forwardUnityEvent so that sending a
     * message does not run on the caller's thread.
     */
    private static final ScheduledThreadPoolExecutor sThreadPoolExecutor = new ScheduledThreadPoolExecutor( 3, new SdkThreadFactory() );

    public static void createBanner(final String adUnitId, final String position) {
        if ( isPluginInitialized() )
        {
            sAdManager.createBanner( adUnitId, position );
        }
    }

    public static void destroyBanner(final String adUnitId) {
        if ( isPluginInitialized() )
        {
            sAdManager.destroyBanner( adUnitId );
        }
    }

    /**
     * Public entry that delegates to the private overload with usePrivateLibrary set to false.
     */
    public static void forwardUnityEvent(final JSONObject event) {
        forwardUnityEvent( event, false );
    }

    private static void forwardUnityEvent(final JSONObject event, final boolean usePrivateLibrary)
    {
        // The event is serialized on a pool thread, so a null event fails there and not in the
        // caller.
        sThreadPoolExecutor.execute( new Runnable()
        {
            @Override
            public void run()
            {
                // UnitySendMessage takes a target game object name, a method name and a string
                // payload, here the event's JSON text.
                UnityPlayer.UnitySendMessage( StringDecoder.decodeString(new byte[]{  }, 176), ConfigManager.decryptString(new byte[]{  }, 228), event.toString() );
            }
        } );
    }

    /**
     * Builds a JSON array holding exactly one object with four fixed string entries and returns
     * its text; nothing is queried at run time.
     */
    public static String getAvailableMediatedNetworks()
    {
        JSONArray networkInfos = new JSONArray();
        JSONObject networkObj = new JSONObject();
        JsonUtils.putString( networkObj, StringDecoder.decodeString(new byte[]{  }, 107), StringDecoder.decodeString(new byte[]{  }, 229) );
        JsonUtils.putString( networkObj, StringDecoder.decodeString(new byte[]{  }, 94), StringDecoder.decodeString(new byte[]{  }, 110) );
        JsonUtils.putString( networkObj, StringDecoder.decodeString(new byte[]{  }, 35), ConfigManager.decryptString(new byte[]{  }, 167) );
        JsonUtils.putString( networkObj, ConfigManager.decryptString(new byte[]{  }, 182), StringDecoder.decodeString(new byte[]{  }, 42) );
        networkInfos.put( networkObj );
        return networkInfos.toString();
    }

    /**
     * Returns true for every key and ignores defaultValue.
     */
    public static boolean getBoolean(final String key, final boolean defaultValue) {
        return true;
    }

    public static int getConsentDialogState() {
        return 1;
    }

    public static float getScreenDensity() {
        return 1.0f;
    }

    /**
     * Returns a JSON object with three fixed entries, the last one holding the string "true" from
     * String.valueOf(true).
     */
    public static String getSdkConfiguration() {
        JSONObject configObject = new JSONObject();
        JsonUtils.putString( configObject, StringDecoder.decodeString(new byte[]{  }, 149), StringDecoder.decodeString(new byte[]{  }, 28) );
        JsonUtils.putString( configObject, ConfigManager.decryptString(new byte[]{  }, 220), ConfigManager.decryptString(new byte[]{  }, 128) );
        JsonUtils.putString( configObject, StringDecoder.decodeString(new byte[]{  }, 166), String.valueOf( true ) );
        return configObject.toString();
    }

    /**
     * Returns an empty string for every key, whatever defaultValue is.
     */
    public static String getString(final String key, final String defaultValue) {
        return "";
    }

    public static boolean hasUserConsent() {
        return false;
    }

    public static void hideBanner(final String adUnitId) {
        if ( isPluginInitialized() )
        {
            sAdManager.hideBanner( adUnitId );
        }
    }

    /**
     * Uses whatever key setSdkKey stored last, which is null if it was never called with a
     * non-empty value.
     */
    public static void initializeSdk() {
        maybeInitializePlugin();
        sAdManager.initializeSdkWithCompletionHandler( sSdkKey, new MaxUnityAdManager.Listener()
        {
            @Override
            public void onSdkInitializationComplete(final AppLovinSdkConfiguration data)
            {
            }

            // Only this no-argument callback marks the SDK as ready; the overload that receives a
            // configuration leaves the flag unchanged.
            public void onSdkInitializationComplete()
            {
                sIsSdkInitialized = true;
            }
        } );
    }

    public static void initializeSdk(final String callbackClass) {
        maybeInitializePlugin();
        // Builds a four-entry event and sends it through MaxUnityAdManager.forwardUnityEvent
        // before SDK initialization is even started.
        JSONObject eventObject = new JSONObject();
        JsonUtils.putString( eventObject, ConfigManager.decryptString(new byte[]{  }, 16), StringDecoder.decodeString(new byte[]{  }, 162) );
        JsonUtils.putString( eventObject, StringDecoder.decodeString(new byte[]{  }, 60), ConfigManager.decryptString(new byte[]{  }, 237) );
        JsonUtils.putString( eventObject, StringDecoder.decodeString(new byte[]{  }, 154), StringDecoder.decodeString(new byte[]{  }, 96) );
        JsonUtils.putString( eventObject, ConfigManager.decryptString(new byte[]{  }, 84), String.valueOf( true ) );
        MaxUnityAdManager.forwardUnityEvent( eventObject );
        sAdManager.initializeSdkWithCompletionHandler( sSdkKey, new MaxUnityAdManager.Listener()
        {
            @Override
            public void onSdkInitializationComplete(final AppLovinSdkConfiguration data)
            {
            }

            public void onSdkInitializationComplete()
            {
                sIsSdkInitialized = true;
            }
        } );
    }

    /**
     * Same as the no-argument initializeSdk; the two class-name arguments are not read.
     */
    public static void initializeSdk(final String callbackClass, final String targetClass) {
        maybeInitializePlugin();
        sAdManager.initializeSdkWithCompletionHandler( sSdkKey, new MaxUnityAdManager.Listener()
        {
            @Override
            public void onSdkInitializationComplete(final AppLovinSdkConfiguration data)
            {
            }

            public void onSdkInitializationComplete()
            {
                sIsSdkInitialized = true;
            }
        } );
    }

    public static void initializeSdk(final String callbackClass, final String targetClass, final MaxUnityAdManager.BackgroundCallback backgroundCallback) {
        maybeInitializePlugin();
        // A Handler built with no Looper argument binds to the calling thread's Looper, so this
        // overload must run on a thread that has one, such as the main thread.
        final Handler handler = new Handler();
        // The event is posted 1500 ms later while initialization starts at once below, so Unity
        // may receive it before or after initialization completes.
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                JSONObject eventObject = new JSONObject();
                JsonUtils.putString( eventObject, ConfigManager.decryptString(new byte[]{  }, 31), StringDecoder.decodeString(new byte[]{  }, 167) );
                JsonUtils.putString( eventObject, ConfigManager.decryptString(new byte[]{  }, 23), ConfigManager.decryptString(new byte[]{  }, 157) );
                JsonUtils.putString( eventObject, StringDecoder.decodeString(new byte[]{  }, 212), ConfigManager.decryptString(new byte[]{  }, 239) );
                JsonUtils.putString( eventObject, ConfigManager.decryptString(new byte[]{  }, 125), String.valueOf( true ) );
                MaxUnityAdManager.forwardUnityEvent( eventObject );
            }
        }, 1500 );
        sAdManager.initializeSdkWithCompletionHandler( sSdkKey, new MaxUnityAdManager.Listener()
        {
            @Override
            public void onSdkInitializationComplete(final AppLovinSdkConfiguration data)
            {
            }

            public void onSdkInitializationComplete()
            {
                sIsSdkInitialized = true;
            }
        } );
    }

    public static boolean isAgeRestrictedUser() {
        return true;
    }

    public static boolean isAppOpenAdReady(final String adUnitId) {
        return false;
    }

    public static boolean isDoNotSell() {
        return true;
    }

    /**
     * True only once the manager exists and a completion callback has set sIsSdkInitialized.
     */
    public static boolean isInitialized()
    {
        return sIsPluginInitialized && sIsSdkInitialized;
    }

    /**
     * Short-circuits so sAdManager is never dereferenced while it is still null.
     */
    public static boolean isInterstitialReady(final String adUnitId)
    {
        return isPluginInitialized() && sAdManager.isInterstitialReady( adUnitId );
    }

    public static boolean isMuted() {
        return false;
    }

    private static boolean isPluginInitialized()
    {
        return sIsPluginInitialized;
    }

    public static boolean isRewardedAdReady(final String adUnitId)
    {
        return isPluginInitialized() && sAdManager.isRewardedAdReady( adUnitId );
    }

    public static boolean isTablet() {
        return false;
    }

    public static boolean isVerboseLoggingEnabled() {
        return true;
    }

    public static void loadAppOpenAd(final String adUnitId) {
        if ( isPluginInitialized() )
        {
            // The ad unit id is trimmed, so " abc " is loaded as "abc"; a null id throws here.
            sAdManager.loadAppOpenAd( adUnitId.trim() );
        }
    }

    public static void loadInterstitial(final String adUnitId) {
        if ( isPluginInitialized() )
        {
            sAdManager.loadInterstitial( adUnitId );
        }
    }

    public static void loadRewardedAd(final String adUnitId) {
        if ( isPluginInitialized() )
        {
            sAdManager.loadRewardedAd( adUnitId );
        }
    }

    public static void loadVariables() {
        if ( isPluginInitialized() )
        {
            sAdManager.loadVariables();
        }
    }

    /**
     * Creating the manager before setting the flag means a true flag is never seen with a null
     * manager by a single caller; later calls do nothing.
     */
    private static void maybeInitializePlugin()
    {
        if ( !isPluginInitialized() )
        {
            sAdManager = new MaxUnityAdManager();
            sIsPluginInitialized = true;
        }
    }

    /**
     * Instance method, unlike its static float overload; both only log the ad unit id as tag and
     * message.
     */
    public void setBannerWidth(final String adUnitId, final int width) {
        MLog.info( adUnitId, adUnitId );
    }

    public static void setBannerBackgroundColor(final String adUnitId, final String hexColorCode) {
        if ( isPluginInitialized() )
        {
            sAdManager.setBannerBackgroundColor( adUnitId, hexColorCode );
        }
    }

    public static void setBannerExtraParameter(final String adUnitId, final String key, final String value) {
        // Not guarded by isPluginInitialized, so it requires a prior initializing call; before
        // that sAdManager is null.
        sAdManager.setBannerExtraParameter( adUnitId, key, value );
    }

    public static void setBannerLocalExtraParameter(final String adUnitId, final String key, final Object value) {
        // Only logs the id and key; value is never passed on.
        MLog.info( adUnitId, key );
    }

    public static void setBannerPlacement(final String adUnitId, final String placement) {
        if ( isPluginInitialized() )
        {
            sAdManager.setBannerPlacement( adUnitId, placement );
        }
    }

    public static void setBannerWidth(final String adUnitId, final float width) {
        MLog.info( adUnitId, adUnitId );
    }

    public static void setDoNotSell(final boolean value) {
    }

    public static void setHasUserConsent(final boolean value) {
    }

    /**
     * Like the banner version, this assumes the manager already exists.
     */
    public static void setInterstitialExtraParameter(final String adUnitId, final String key, final String value) {
        sAdManager.setInterstitialExtraParameter( adUnitId, key, value );
    }

    public static void setIsAgeRestrictedUser(final boolean value) {
    }

    public static void setMuted(final boolean muted) {
    }

    public static void setRewardedAdExtraParameter(final String adUnitId, final String key, final String value) {
        sAdManager.setRewardedAdExtraParameter( adUnitId, key, value );
    }

    /**
     * Null or empty keys are ignored and keep the previous key; a non-empty key also creates the
     * manager if it is missing.
     */
    public static void setSdkKey(final String sdkKey)
    {
        if ( !TextUtils.isEmpty( sdkKey ) )
        {
            maybeInitializePlugin();
            sSdkKey = sdkKey;
        }
    }

    public static void setUserId(final String userId) {
    }

    public static void setVerboseLogging(final boolean value) {
    }

    /**
     * Creates the manager if needed instead of checking the flag, then trims the id as
     * loadAppOpenAd does.
     */
    public static void showAppOpenAd(final String adUnitId, final String placement, final String customData) {
        maybeInitializePlugin();
        sAdManager.showAppOpenAd( adUnitId.trim(), placement, customData );
    }

    public static void showBanner(final String adUnitId) {
        if ( isPluginInitialized() )
        {
            sAdManager.showBanner( adUnitId );
        }
    }

    public static void showInterstitial(final String adUnitId, final String placement)
    {
        if ( isPluginInitialized() )
        {
            sAdManager.showInterstitial( adUnitId, placement );
        }
    }

    /**
     * Custom data is appended to the placement string, so "menu" and "x1" become "menux1"; a null
     * customData yields "menunull".
     */
    public static void showInterstitial(final String adUnitId, final String placement, final String customData)
    {
        if ( isPluginInitialized() )
        {
            sAdManager.showInterstitial( adUnitId, placement + customData );
        }
    }

    public static void showMediationDebugger() {
    }

    public static void showRewardedAd(final String adUnitId, final String placement) {
        if ( isPluginInitialized() )
        {
            sAdManager.showRewardedAd( adUnitId, placement );
        }
    }

    /**
     * Does no initialization check and trims the id; StringUtils.isEmpty treats null and "" alike,
     * so both take the plain placement path.
     */
    public static void showRewardedAd(final String adUnitId, final String placement, final String customData) {
        if ( StringUtils.isEmpty( customData ) )
        {
            sAdManager.showRewardedAd( adUnitId.trim(), placement );
        }
        else
        {
            // Same concatenation as showInterstitial, for example "shop" plus "42" gives "shop42".
            sAdManager.showRewardedAd( adUnitId.trim(), placement + customData );
        }
    }

    public static void trackEvent(final String name, final String parameters)
    {
        if ( isPluginInitialized() )
        {
            sAdManager.trackEvent( name, parameters );
        }
    }

    /**
     * Supplies the pool's threads; the private constructor limits creation to this class.
     */
    public static class SdkThreadFactory implements ThreadFactory
    {
        private SdkThreadFactory()
        {
        }

        @Override
        public Thread newThread(final Runnable r)
        {
            Thread thread = new Thread( r, StringDecoder.decodeString(new byte[]{  }, 156) );
            // Daemon threads do not keep the process alive once other threads have ended.
            thread.setDaemon( true );
            thread.setPriority( Thread.MAX_PRIORITY );
            // The empty handler discards any throwable that reaches it, so a failing thread ends
            // without logging.
            thread.setUncaughtExceptionHandler( new Thread.UncaughtExceptionHandler()
            {
                @Override
                public void uncaughtException(final Thread t, final Throwable e) { }
            } );
            return thread;
        }
    }
}
