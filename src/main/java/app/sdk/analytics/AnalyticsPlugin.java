package app.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsPlugin {

    /**
     *  Initialization function
     *
     * @param context context
     */
    public abstract boolean init(Context context);
    /**
     *  Whether to output debug logs
     *
     * @param mode
     */
    public abstract void setDebugMode(boolean mode);
    /**
     * Called from the activity's onCreate()
     * @param activity
     */
    public abstract void onCreate(Activity activity);
    /**
     * Called from the activity's onResume()
     * @param activity
     */
    public abstract void onResume(Activity activity);

    /**
     * Called from the activity's onPause()
     * @param activity
     */
    public abstract void onPause(Activity activity);

    /**
     * Called from the activity's onDestroy()
     * @param activity
     */
    public abstract void onDestroy(Activity activity);

    /**
     * Forwards the activity's onActivityResult() callback
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Sets the OpenGL context
     * @param gl
     */
    public abstract void setOpenGLContext(GL10 gl);

    /**
     *  Called from the application's attachBaseContext()
     */
    public abstract void applicationAttachBaseContext(Application application);



    /**
     * Called from the application's onCreate()
     * @param application
     */
    public abstract void applicationOnCreate(Application application);

    /**
     *  Sets the account id
     *
     * @param accountId
     */
    public void setAccountId(String accountId) {
    }


    /**
     *  Tracks common parameters
     *  @param params
     */
    public void trackCommonParameter(Map<String, Object> params) {
    }

    /**
     *  Tracks a custom parameter
     */
    public void trackCustomParameter(String customParams) {
    }


    /**
     * Reports an event
     *
     * @param id event id
     */
    public abstract void event(Context c, String id);

    /**
     * Reports an event with a value
     *
     * @param id event id
     * @param value event value
     */
    public abstract void event(Context c, String id, String value);

    /**
     * Reports an event with attributes
     *
     * @param id event id
     * @param map event attributes tag:value
     */
    public abstract void event(Context c, String id, HashMap<String, String> map);

    /**
     * Reports an event with attributes and a count
     *
     * @param id event id
     * @param map event attributes tag:value
     * @param count specific value
     */
    public abstract void eventValue(Context c, String id, HashMap<String, String> map, int count);

    /**
     * Signs in a user
     *
     * @param name user id
     */
    public abstract void profileSignIn(String name);

    /**
     * Signs in a user with an account provider
     *
     * @param uid user id
     * @param provider account provider
     */
    public abstract void profileSignIn(String uid, String provider);

    /**
     * Signs out the current user
     */
    public abstract void profileSignOff();


    /**
     * Marks the start of a level
     *
     * @param level level name
     */
    public abstract void startLevel(String level);

    /**
     * Marks a level as completed
     *
     * @param level level name
     * @param score score
     */
    public abstract void finishLevel(String level, String score);

    /**
     * Marks a level as failed
     *
     * @param level level name
     * @param cause reason of the failure
     */
    public abstract void failLevel(String level, String cause);

    /**
     * Sets the player's level
     *
     * @param level level
     */
    public abstract void setPlayerLevel(int level);



    /**
     * Tracks the purchase of an item
     *
     * @param item item name
     * @param number quantity
     * @param price item price
     */
    public abstract void buy(String item, int number, double price);

    /**
     * Tracks a payment
     *
     * @param currencyAmount amount of real currency paid
     * @param coinAmount amount of game currency bought
     * @param virtualCurrencyType type of the game currency
     */
    public abstract void pay(double currencyAmount, double coinAmount, int virtualCurrencyType);

    /**
     * Tracks a payment
     *
     * @param currencyAmount amount of real currency paid
     * @param virtualCurrencyAmount amount of game currency bought
     * @param paymentType payment method
     */
    public abstract void pay(double currencyAmount, String virtualCurrencyAmount, int virtualCurrencyType
            , double currencyAmmount, int paymentType);

    /**
     * Tracks the consumption of an item
     *
     * @param item item name
     * @param number quantity
     * @param price item price
     */
    public abstract void use(String item, int number, double price);

    /**
     * Tracks game currency awarded to the user
     *
     * @param virtualCurrencyAmount amount of game currency
     * @param reason reason of the award
     */
    public abstract void bonus(double virtualCurrencyAmount, int reason);

    /**
     * Tracks an item awarded to the user
     *
     * @param item item name
     * @param number quantity
     * @param price item price
     * @param reason reason of the award
     */
    public abstract void bonus(String item, int number, double price, int reason);

    /**
     * Handles first launch events
     *
     * @param context
     * @param key
     */
    public void setFirstLaunchEvent(Context context, List<String> key) {
    }

    /**
     * callback method when crash occurs
     * @param type the crash type
     * @param map   the report body
     */
    public void crashUpload(String type, HashMap<String, Object> map) {
    }

    /**
     * real-time uploading
     * @param type
     * @param map
     */
    public void realTimeUpload(String type, HashMap<String, Object> map) {
    }

    /**
     *  Marks the start of a page
     *
     * @param pageName
     */
    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {

    }
}
