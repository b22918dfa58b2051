/*
 * Bridges a Unity player activity to the GameSdk singleton. Unity scripts call its public methods,
 * and most of them forward straight to GameSdk.getInstance(); the ones that open UI, pay, share or
 * show ads are posted through MainThreadRunner. Results come back as AdEvent and AdStatusEvent
 * objects on the default EventBus. The activity registers for these in onCreate and unregisters in
 * onDestroy, and each subscriber turns an event into a UnityPlayer.UnitySendMessage call whose
 * fields are joined into one string. Each activity callback is also mirrored into a GameLifecycle,
 * whose Lifecycle also serves as this LifecycleOwner's and is observed by GameSdk.
 */
package com.game.unity.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.impl.widget.dialog.PrefsHolder;
import app.ads.core.impl.widget.dialog.ApproveDialog;
import app.ads.core.impl.widget.WidgetRegistry;
import app.ads.core.impl.common.MainThreadRunner;
import app.logging.Logger2;
import app.asset.crypto.StringCodec;
import app.ui.autosize.TextLayoutHelper;
import app.cdkey.AdEvent;
import app.ads.cdkey.AdStatusEvent;
import app.ads.cdkey.GameSdk;
import app.cdkey.GameLifecycle;
import app.launch.ActivityLauncher;
import app.ads.core.xml.settings.AppSettings;
import app.text.LocalizedText;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

/**
 * The class is both the Unity activity and the LifecycleOwner that GameSdk observes. Unity-facing
 * methods are public and take only primitives, Strings or HashMaps, so Unity can call them by
 * name.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Start time, from System.currentTimeMillis, of the current tap window in the hidden area
     * added by test(). A value of 0 means no window is open, so the next tap always opens a new
     * window.
     */
    private long clickStartTime;
    /**
     * Number of taps counted in the current window. It is set to 1 when a window opens and back to
     * 0 once the fifth tap fires.
     */
    private int clickTime;
    /**
     * Set in init to the GameSdk singleton. The key handlers, onResume, onPause and isExistModule
     * read this field rather than getInstance(), so they depend on init having run in onCreate.
     */
    public GameSdk gameManager;
    /**
     * Created when the object is built, with this activity as its argument. It therefore already
     * exists when init calls getLifecycle(), which returns this object's Lifecycle.
     */
    public GameLifecycle gameLifecycle = new GameLifecycle(this);

    /**
     * Log tag shared by most of the Logger2 and Log calls in this class.
     */
    private String TAG = StringDecryptKt.decryptString(new byte[]{}, 78);
    /**
     * Filled only by the first payState branch of PayResultCallUnity and read by GetPayList. It
     * holds the bare status codes, one entry per result.
     */
    public ArrayList<Integer> payList =new ArrayList<>();//收到的支付结果
    /**
     * Holds one entry per result, built as orderId, a fixed separator and the status.
     * GetLostTradeIdList copies it out and ClearTradeIdList removes from it.
     */
    public ArrayList<String> tradeList =new ArrayList<>();//收到的支付结果
    /**
     * Like tradeList, but each entry also has the result text after a second separator.
     * GetLostTradeInfoList reads it and ClearTradeInfoList removes from it.
     */
    public ArrayList<String> tradeInfoList =new ArrayList<>();//收到的支付结果

    /**
     * Startup order matters here: orientation first, then the Unity player through super.onCreate,
     * then EventBus registration, then SDK init, then the lifecycle mirror, then config flags,
     * then the exit callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try{
            // The orientation is requested before super.onCreate builds the player view. Any
            // exception from AppSettings is swallowed, so a missing setting leaves the default
            // orientation and the activity still starts.
            this.setRequestedOrientation(AppSettings.getInstance().getOrientation());
        }catch (Exception e){}
        // Clears the tap state used by test(), so a recreated activity never resumes an old tap
        // window.
        clickStartTime=0;
        clickTime = 0;
        // UnityPlayerActivity.onCreate creates mUnityPlayer, which the exit callback below
        // destroys.
        super.onCreate(savedInstanceState);
        // Registering before init means events posted while the SDK initialises already reach the
        // subscribers. onDestroy removes the registration.
        EventBus.getDefault().register(this);
        init();
        // Runs after init, so GameSdk is already observing gameLifecycle's Lifecycle when the
        // create event is dispatched.
        gameLifecycle.onCreate(savedInstanceState, this);
        try {
            // Both flags are read inside one try block. If reading updateHidden throws,
            // forceUpdate is never read either, and the failure is ignored.
            boolean updateHidden = AppSettings.getInstance().isUpdateHidden();
            if(updateHidden){
                hideUpdateWin();
            }
            boolean forceUpdate = AppSettings.getInstance().isForceUpdate();
            if(forceUpdate){
                // Only a true value is pushed to GameSdk. A false setting leaves whatever GameSdk
                // already holds.
                GameSdk.getInstance().setForceUpdate(forceUpdate);
            }
        }catch (Exception e){}
        // GameSdk calls this when it decides to exit. The callback logs the exit and then destroys
        // the Unity player owned by this activity.
        GameSdk.getInstance().setExitCallBack(new GameSdk.ExitCallback() {
            @Override
            public void exit() {
                Logger2.trackEvent(TAG, StringDecryptKt.decryptString(new byte[]{}, 122));
                mUnityPlayer.destroy();
            }
        });
    }

    /**
     * Unity-facing setter. The value goes unchanged to the GameSdk singleton and nothing is stored
     * in this activity.
     */
    public void setGameName(String gameName) {
        GameSdk.getInstance().setGameName(gameName);
    }
    public void setTjParameter(String tj_game_adid) {
        GameSdk.getInstance().setTjParameter(tj_game_adid);
    }
    public void  setCommonParameter(String commParameter) {
        GameSdk.getInstance().setCommonParameter(commParameter);
    }
    public void setTrackArtifact(String trackArtifactStr) {
        GameSdk.getInstance().setTrackArtifact(trackArtifactStr);
    }
    /**
     * Takes no arguments. The choice of payment order is made entirely inside GameSdk.
     */
    public void setPayZfbFirst() {
        GameSdk.getInstance().setPayZfbFirst();
    }
    public void setPayWxFirst() {
        GameSdk.getInstance().setPayWxFirst();
    }
    public void setSceneName(String sceneName) {
        GameSdk.getInstance().setSceneName(sceneName);
    }
    /**
     * Each getter in this run asks the singleton on every call. Nothing is cached here, so a value
     * changed in GameSdk is seen at once.
     */
    public String getSubChannel() {
        return GameSdk.getInstance().getSubChannel();
    }
    public String getChannel() {
        return GameSdk.getInstance().getChannel();
    }
    /**
     * The flag is passed as an int unchanged, and getHideAdFlag reads it back from GameSdk.
     */
    public void setHideAdFlag(int flag) {
        GameSdk.getInstance().setHideAdFlag(flag);
    }
    public int getHideAdFlag() {
        return GameSdk.getInstance().getHideAdFlag();
    }
    public String getPrjid() {
        return GameSdk.getInstance().getPrjid();
    }
    public String getAppid() {
        return GameSdk.getInstance().getAppid();
    }
    public String getAppName() {
        return GameSdk.getInstance().getAppName();
    }
    public String getBuyUserId() {
        return GameSdk.getInstance().getBuyUserId();
    }
    public String getPkgName() {
        return GameSdk.getInstance().getPkgName();
    }
    public String getLsn() {
        return GameSdk.getInstance().getLsn();
    }

    /**
     * ActivityLauncher.launch runs first with this activity. Then the singleton gets this activity
     * as its context and is added as an observer of gameLifecycle's Lifecycle, which lets GameSdk
     * follow the lifecycle calls mirrored below.
     */
    public void init() {
        ActivityLauncher.getInstance().launch(this);
        gameManager = GameSdk.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When GameSdk reports keys disabled, false is returned without calling super. The key is
        // then not handled by UnityPlayerActivity, so the game never sees it. onPause disables
        // keys and onResume restores them.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same gate as onKeyDown, so a key whose down event was dropped also loses its up event.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * The config id goes unchanged to GameSdk. The getters below read values by name from whatever
     * GameSdk has loaded.
     */
    public void initGameConfig(int configId){
        GameSdk.getInstance().initGameConfig(configId);
    }
    public String getConfigVigameValue(String configName){
        return GameSdk.getInstance().getConfigVigameValue(configName);
    }

    public String getConfigValue(String key){
        return GameSdk.getInstance().getConfigValue(key);
    }

    public void reportAbTestAction(String type){
        GameSdk.getInstance().reportAbTestAction(type);
    }

    /**
     * Runs later through MainThreadRunner, so the caller returns before the SDK call. The
     * arguments are final so the Runnable can capture them.
     */
    public void openMiniProgram(final String appid,final String path){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openMiniProgram(appid,path);
            }
        });
    }

    /**
     * Posted the same way as openMiniProgram. The toast is requested from inside the Runnable, not
     * on the caller's thread.
     */
    public void showToast(final String message) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().showToast(message);
            }
        });
    }

    /**
     * Returns the SDK's reading of the named asset. openZfbDp uses this with a fixed asset name.
     */
    public String getAssetsFileData(String fileName){
        return GameSdk.getInstance().getAssetsFileData(fileName);
    }

    /**
     * Not posted to the main thread; GameSdk.certification runs on the caller's thread.
     */
    public void certification(final String realName,final String number){
        GameSdk.getInstance().certification(realName,number);
    }

    public boolean identityCardVerification(String idCard) {
        return GameSdk.getInstance().identityCardVerification(idCard);
    }

    // Sends the certification state and age to Unity; JSON errors and other failures report with age 0
    public void authCertifyCallUnity(final String jsonData){
        // The raw input is logged before any checks, so null or empty payloads are also traced.
        Logger2.trackValue(TAG,jsonData);
        // Empty or null input sends a message of two fixed strings around jsonData and stops
        // there. With null, string concatenation inserts the text "null".
        if (TextUtils.isEmpty(jsonData)){
            UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 42), StringDecoder.adLimit(new byte[]{}, 150),
                    StringDecryptKt.decryptString(new byte[]{}, 45)+jsonData
                    + StringDecryptKt.decryptString(new byte[]{}, 245));
            return;
        }
        // Defaults used when fields are missing: state 1 and age 0. An object without the state
        // field therefore sends state 1, the input and age 0.
        int state = 1;
        int age = 0;
        boolean jsonError = false;
        try {
            try {
                JSONObject json = new JSONObject(jsonData);
                if (json.has(StringDecryptKt.decryptString(new byte[]{}, 24))) {
                    state = json.getInt(StringDecoder.adLimit(new byte[]{}, 11));
                    if (state == 0 && json.has(StringDecryptKt.decryptString(new byte[]{}, 96))) {
                        // The content field is passed through StringCodec.decode and must decode
                        // to a JSON object. A failure in that nested parse is also a JSONException
                        // and lands in the catch below.
                        String content = StringCodec.decode(json.getString(StringDecryptKt.decryptString(new byte[]{}, 17)));
                        JSONObject jsContent = new JSONObject(content);
                        if (jsContent.has(StringDecoder.adLimit(new byte[]{}, 148))) {
                            // Example: input with state 0 whose decoded content holds an age of 18
                            // sends state 0, the input and 18. With a nonzero state, the content
                            // is never read and age stays 0.
                            age = jsContent.getInt(StringDecryptKt.decryptString(new byte[]{}, 92));
                        }
                    }
                }
            } catch (JSONException e) {
                // Only the flag is set here. The message is sent after the outer try, so state
                // keeps any value already parsed before the failure.
                jsonError = true;
                Logger2.trackValue(TAG,StringDecoder.adLimit(new byte[]{}, 112));
            }
        } catch (Throwable e) {
            // Any other failure, such as a runtime error from StringCodec, still sends Unity a
            // reply with age "0" before rethrowing. Unity is therefore told even when this method
            // throws to its caller.
            UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 191), StringDecoder.adLimit(new byte[]{}, 241),
                    state +StringDecryptKt.decryptString(new byte[]{}, 91)+jsonData
                    +StringDecryptKt.decryptString(new byte[]{}, 30)+ "0");
            throw e;
        }
        // On a parse error the reply has the same shape as a success, but age is forced to "0".
        // Unity can only tell the two apart by state and the echoed input.
        if (jsonError) {
            UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 70), StringDecoder.adLimit(new byte[]{}, 159),
                    state +StringDecoder.adLimit(new byte[]{}, 239) +jsonData
                    +StringDecoder.adLimit(new byte[]{}, 248)+ "0");
        } else {
            UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 246), StringDecryptKt.decryptString(new byte[]{}, 156),
                    state +StringDecoder.adLimit(new byte[]{}, 38) +jsonData
                    +StringDecoder.adLimit(new byte[]{}, 89)+ age);
        }
    }
    /**
     * The name passed in goes to GameSdk, which decides how to answer.
     */
    public void getUserSysInfo(String func){
        GameSdk.getInstance().getUserSysInfo(func);
    }
    /**
     * Asks GameSdk on each call; nothing is cached.
     */
    public boolean CDKeyIsSupport() {
        return GameSdk.getInstance().CDKeyIsSupport();
    }
    public void useCDKey(String cdKey) {
        GameSdk.getInstance().useCDKey(cdKey);
    }
    /**
     * state is the outcome code chosen by onRequestPermissionsResult: 0 when all were granted, 1
     * when any was denied and no rationale should be shown for the first permission, 2 when a
     * rationale should be shown, and 3 for any request code other than 1.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults,int state){
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject jsonObject;
            // Each permission becomes one JSON object, built as text from fixed pieces with the
            // name and result inserted, then parsed. grantResults is indexed by the same i, so it
            // must be at least as long as permissions.
            if (permissions.length >= 1) {
                for (int i = 0; i < permissions.length; i++) {
                    jsonObject = new JSONObject(StringDecoder.adLimit(new byte[]{}, 149) + permissions[i]
                            + StringDecoder.adLimit(new byte[]{}, 196) + grantResults[i]
                            + StringDecoder.adLimit(new byte[]{}, 112));
                    array.put(jsonObject);
                }
            }
            // The wrapper object carries the request code, the state and the per-permission array.
            // An empty permissions array gives an empty array field.
            object.put(StringDecoder.adLimit(new byte[]{}, 185), requestCode);
            object.put(StringDecryptKt.decryptString(new byte[]{}, 33), state);
            object.put(StringDecoder.adLimit(new byte[]{}, 159), array);
            Logger2.trackEvent(TAG, StringDecryptKt.decryptString(new byte[]{}, 128)+object.toString());
            // If building or parsing the JSON throws, the catch below only prints the trace and
            // Unity gets no message for this request.
            UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 174),
                StringDecoder.adLimit(new byte[]{}, 60), object.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The net-cash calls in this run go straight to GameSdk on the caller's thread. Their results
     * come back to Unity as AdEvent type 7, through requestNetCashInfoCallUnity.
     */
    public void netCashLogin() {
        GameSdk.getInstance().netCashLogin();
    }

    public void netCashGetUserInfo(final String action,final String callBackUrl) {
        GameSdk.getInstance().netCashGetUserInfo(action,callBackUrl);
    }
    public void netCashWXLogin(final String appId, final String secret, String code, String callBackUrl) {
        GameSdk.getInstance().netCashWXLogin(appId, secret, code, callBackUrl);
    }

    public void netCashBindWX(String appId, String secret, String code, String callBackUrl) {
        GameSdk.getInstance().netCashBindWX(appId, secret, code, callBackUrl);
    }

    public void netCashGetCoins() {
        GameSdk.getInstance().netCashGetCoins();
    }

    public void netCashGetPiggly() {
        GameSdk.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        GameSdk.getInstance().netCashGetPigglyInfo();
    }

    /**
     * realCash is passed as a float, unchanged.
     */
    public void netCashCustomWithDraw(String withDrawId, float realCash) {
        GameSdk.getInstance().netCashCustomWithDraw(withDrawId, realCash);
    }

    /**
     * Overload without an id: a fixed string fills the withDrawId argument of the three-argument
     * form.
     */
    public void netCashLimitWithdraw(int cash, float coins) {
        GameSdk.getInstance().netCashLimitWithdraw(StringDecoder.adLimit(new byte[]{}, 245), cash, coins);
    }

    public void netCashLimitWithdraw(String withDrawId, int cash, float coins) {
        GameSdk.getInstance().netCashLimitWithdraw(withDrawId, cash, coins);
    }

    /**
     * Same pattern as netCashLimitWithdraw(int, float): a fixed string stands in for withDrawId.
     */
    public void netCashWithdraw(int cash, float coins) {
        GameSdk.getInstance().netCashWithdraw(StringDecoder.adLimit(new byte[]{}, 168), cash, coins);
    }

    public void netCashWithdraw(String withDrawId, int cash, float coins) {
        GameSdk.getInstance().netCashWithdraw(withDrawId, cash, coins);
    }

    /**
     * Takes a single permission name. The answer arrives later in onRequestPermissionsResult, not
     * as a return value.
     */
    public void requestPermissions(String permission) {
        GameSdk.getInstance().requestPermissions(permission);
    }

    public void netCashGetWithDrawConfig() {
        GameSdk.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashBindAL(String auth_code) {
        GameSdk.getInstance().netCashBindAL(auth_code);
    }

    /**
     * Sends one of two fixed strings depending on status. It is reached through AdEvent type 3.
     */
    public void requestPushInfoCallUnity(boolean status){
        String result = "";
        if (status) {
            result = StringDecryptKt.decryptString(new byte[]{}, 180);
        }else{
            result = StringDecryptKt.decryptString(new byte[]{}, 214);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 193), StringDecryptKt.decryptString(new byte[]{}, 160),
                result);
    }

    /**
     * Reached through AdEvent type 0, which the listener in login posts. Unity receives one of two
     * fixed strings.
     */
    public void loginResultCallUnity(boolean success){
        String result = success ? StringDecoder.adLimit(new byte[]{}, 22)
                : StringDecoder.adLimit(new byte[]{}, 226);
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 113),
                StringDecryptKt.decryptString(new byte[]{}, 28), result);
    }

    /**
     * Only value reaches Unity, as decimal text; for example 5 is sent as "5".
     */
    public void requestGameParamCallUnity(String param, int value){
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 149),
                StringDecoder.adLimit(new byte[]{}, 89), "" + value);
    }

    /**
     * Payload order is msg, code, cash with fixed separators between them. Example: msg "ok", code
     * 0, cash 100 gives "ok", separator, "0", separator, "100".
     */
    public void requestCashInfoCallUnity(int code, int cash, String msg){
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 190),
                StringDecoder.adLimit(new byte[]{}, 120),
                msg + StringDecryptKt.decryptString(new byte[]{}, 229) + code
                + StringDecryptKt.decryptString(new byte[]{}, 53) + cash);
    }

    /**
     * type, code and data are joined with two fixed separators. The invite, hongbao group and PvP
     * variants below build the same three-part shape for their own Unity receivers.
     */
    public void requestNetCashInfoCallUnity(int type, String code, String data){
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 16),
                StringDecoder.adLimit(new byte[]{}, 145),
                type + StringDecryptKt.decryptString(new byte[]{}, 205) + code
                + StringDecoder.adLimit(new byte[]{}, 68) + data);
    }

    public void requestInviteInfoCallUnity(int type, String code, String data){
        UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 25),
                StringDecoder.adLimit(new byte[]{}, 40),
                type + StringDecryptKt.decryptString(new byte[]{}, 0) + code
                + StringDecryptKt.decryptString(new byte[]{}, 186) + data);
    }

    public void requestHbGroupInfoCallUnity(int type, String code, String data){
        UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 241),
                StringDecoder.adLimit(new byte[]{}, 191),
                type + StringDecoder.adLimit(new byte[]{}, 112) + code
                + StringDecryptKt.decryptString(new byte[]{}, 216) + data);
    }

    public void requestPvpInfoCallUnity(int type, String code, String data){
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 190),
                StringDecryptKt.decryptString(new byte[]{}, 104),
                type + StringDecoder.adLimit(new byte[]{}, 104) + code
                + StringDecoder.adLimit(new byte[]{}, 13) + data);
    }

    /**
     * Three strings are joined in the order code, cdKey, data. It is reached through AdEvent type
     * 14.
     */
    public void requestCDKeyCallUnity(String code, String cdKey, String data){
        UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 180),
                StringDecoder.adLimit(new byte[]{}, 139),
                code + StringDecoder.adLimit(new byte[]{}, 82) + cdKey
                + StringDecryptKt.decryptString(new byte[]{}, 122) + data);
    }

    /**
     * Every orderPay overload posts through MainThreadRunner, so payment UI starts later and the
     * caller returns at once. The result returns asynchronously through AdEvent type 11 and
     * PayResultCallUnity.
     */
    public void orderPay(int vigameId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().orderPay(vigameId);
            }
        });
    }

    public void orderPay(int vigameId, String price) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().orderPay(vigameId,price);
            }
        });
    }
    
    public void orderPay(int vigameId, int time) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().orderPay(vigameId,time);
            }
        });
    }

    /**
     * The map reference is captured, not copied. Changes the caller makes before the Runnable runs
     * are seen by GameSdk.
     */
    public void orderPay(int vigameId, HashMap<String,String> customParameter) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().orderPay(vigameId,customParameter);
            }
        });
    }

    public void orderPay(int vigameId, int time, String cpOrderId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().orderPay(vigameId,time,cpOrderId);
            }
        });
    }

    /**
     * Eight arguments are passed in the same order to GameSdk. Note that forbidWx comes before
     * exchangeRatio in the next overload but after it here.
     */
    public void orderPay(int vigameId, int price,String productName,String exchangeRatio,int forbidWx,String wxAppId,String cpOrderId,String callBackUrl) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().orderPay(vigameId,price,productName,exchangeRatio,forbidWx,wxAppId,cpOrderId,callBackUrl);
            }
        });
    }

    public void orderPay(int bankType,int vigameId, String price,String productName,int forbidWx,String exchangeRatio,String wxAppId,String cpOrderId,String callBackUrl) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().orderPay(bankType,vigameId,price,productName,forbidWx,exchangeRatio,wxAppId,cpOrderId,callBackUrl);
            }
        });
    }

    /**
     * Both fee lookups return GameSdk's string for the given pay type, and for feeId in the first
     * one.
     */
    public String getFeeItemByTypeAndId(int payType,int feeId) {
        return GameSdk.getInstance().getFeeItemByTypeAndId(payType,feeId);
    }

    public String getFeeInfoByType(int payType) {
        return GameSdk.getInstance().getFeeInfoByType(payType);
    }

    public int getDefaultPayType() {
        return GameSdk.getInstance().getDefaultPayType();
    }

    /**
     * The order id goes to GameSdk, which answers asynchronously if at all.
     */
    public void checkOrderId(String orderId) {
        GameSdk.getInstance().checkOrderId(orderId);
    }

    /**
     * Posted like orderPay. bankType comes first and price is an int here.
     */
    public void orderPayWithType(int bankType,int vigameId, int price,String notifyurl) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().orderPayWithType(bankType,vigameId,price,notifyurl);
            }
        });
    }

    /**
     * payState is compared with three fixed strings in order, and the first match decides the
     * payload. A null payState throws on equals.
     */
    public void PayResultCallUnity(String payState,int status,String result,String orderId) {
        // Used unchanged when payState matches none of the three strings, so Unity then gets this
        // fixed text followed by the order id.
        String unityResult = StringDecryptKt.decryptString(new byte[]{},21);
        if (payState.equals(StringDecryptKt.decryptString(new byte[]{}, 159))){
            // Only this branch records the result. Example: status 1, result "r", orderId "A" adds
            // 1 to payList, "A", separator, "1" to tradeList, and the same plus separator and "r"
            // to tradeInfoList.
            payList.add(status);
            tradeList.add(orderId+StringDecoder.adLimit(new byte[]{},252)+status);
            tradeInfoList.add(orderId+StringDecryptKt.decryptString(new byte[]{},199)+status
                    +StringDecryptKt.decryptString(new byte[]{},233)+result);
            Log.e(TAG,StringDecryptKt.decryptString(new byte[]{}, 128)+orderId+StringDecoder.adLimit(new byte[]{}, 125)+status+
                    StringDecryptKt.decryptString(new byte[]{}, 116)+result);
            // Every matched branch sends status and result with its own separator.
            unityResult = status +StringDecryptKt.decryptString(new byte[]{}, 6) +result;
        }else if (payState.equals(StringDecoder.adLimit(new byte[]{}, 204))){
            unityResult = status +StringDecoder.adLimit(new byte[]{},42) +result;
        }else if (payState.equals(StringDecoder.adLimit(new byte[]{}, 4))){
            unityResult = status +StringDecoder.adLimit(new byte[]{},81) +result;
        }
        // The order id is appended in every case, including when no branch matched.
        unityResult += StringDecryptKt.decryptString(new byte[]{},83)+orderId;
        Log.e(TAG,StringDecoder.adLimit(new byte[]{},8)+unityResult);
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 123),
                StringDecryptKt.decryptString(new byte[]{}, 63), unityResult );
    }

    /**
     * Copies the stored statuses into a new array. An empty list gives a zero-length array, and
     * the list itself is left unchanged.
     */
    public int[] GetPayList() {
        int[] payResultlist = new int[payList.size()];
        for (int i = 0; i< payList.size(); i++){
            payResultlist[i]=payList.get(i);
        }
        return payResultlist;
    }
    /**
     * Logs each entry while copying. The list keeps its entries until ClearTradeIdList removes
     * them one at a time.
     */
    public String[] GetLostTradeIdList() {
        String[] lostTradeIdList = new String[tradeList.size()];
        for (int i = 0; i< tradeList.size(); i++){
            Log.e(TAG,StringDecoder.adLimit(new byte[]{}, 18)+tradeList.get(i));
            lostTradeIdList[i]=tradeList.get(i);
        }
        return lostTradeIdList;
    }
    /**
     * Same copy pattern for the entries that also carry result text.
     */
    public String[] GetLostTradeInfoList() {
        String[] lostTradeInfoList = new String[tradeInfoList.size()];
        for (int i = 0; i< tradeInfoList.size(); i++){
            lostTradeInfoList[i]=tradeInfoList.get(i);
        }
        return lostTradeInfoList;
    }
    /**
     * Removes only the first entry equal to ret; get(i)==ret unboxes and compares values. Two
     * stored 1s need two calls with 1.
     */
    public void ClearPayList(int ret) {
        for (int i = 0; i< payList.size(); i++){
            if (payList.get(i)==ret){
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Matching uses contains, so the first entry holding objOrderId anywhere is removed. For
     * example "12" also matches an entry for order "312". Only one entry is removed per call.
     */
    public void ClearTradeIdList(String objOrderId) {
        for (int i = 0; i< tradeList.size(); i++){
            if (tradeList.get(i).contains(objOrderId)){
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-match and substring rule as ClearTradeIdList, applied to the longer info entries.
     */
    public void ClearTradeInfoList(String objOrderInfo) {
        for (int i = 0; i< tradeInfoList.size(); i++){
            if (tradeInfoList.get(i).contains(objOrderInfo)){
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * The banner id is passed through unchanged.
     */
    public void closeMSGAD(String bannerClose) {
        GameSdk.getInstance().closeMSGAD(bannerClose);
    }

    /**
     * Forwards the account text as is; +"" turns null into "null". Reached through AdEvent type
     * 28.
     */
    public void accountLevelUnity(String accountInfo){
        Logger2.trackValue(TAG,StringDecoder.adLimit(new byte[]{}, 72)+accountInfo);
        UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 165), StringDecoder.adLimit(new byte[]{}, 39), accountInfo+"");
    }

    /**
     * The request goes to GameSdk; the reply arrives as AdEvent type 28.
     */
    public void getAccountLevel() {
        GameSdk.getInstance().getAccountLevel();
    }

    /**
     * The page-opening methods in this run all post through MainThreadRunner, so the SDK opens
     * them later, never on the caller's thread.
     */
    public void openActivityNotice() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openActivityPage();
            }
        });
    }

    public String getRedPacketSwitch() {
        return GameSdk.getInstance().getRedPacketSwitch();
    }

    /**
     * Posted like the page openers; GameSdk performs the exit.
     */
    public void applicationExit() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().applicationExit();
            }
        });
    }

    /**
     * Both arguments go unchanged to GameSdk.kafkaReport.
     */
    public void kafkaReport(int accountInfoType, String messageType) {
        GameSdk.getInstance().kafkaReport(accountInfoType, messageType);
    }

    /**
     * hideTitle is a String, not a boolean, and is passed to GameSdk as is.
     */
    public void openActivityWeb(final String url, final String hideTitle) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openActivityWeb(url, hideTitle);
            }
        });
    }

    public void openDialogWeb(final String url, final String hideTitle) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openDialogWeb(url, hideTitle);
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openUrl(final String url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openUrl(url);
            }
        });
    }

    public void openMarket(final String packageName) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openMarket(packageName);
            }
        });
    }

    public void openMarketPlus(final String packageName, final String marketName) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openMarketPlus(packageName, marketName);
            }
        });
    }

    public void openAppraise() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openAppraise();
            }
        });
    }

    public void openExitGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openFeedback();
            }
        });
    }

    /**
     * The three openFeedback overloads differ only in how many fields they pre-fill; all are
     * posted.
     */
    public void openFeedback(final String content) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openFeedback(content);
            }
        });
    }

    public void openFeedback(final String content, final String contact) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openFeedback(content, contact);
            }
        });
    }

    public void openMoreGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openMoreGame();
            }
        });
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openRank() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openRank();
            }
        });
    }

    public void openUserAgreement() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * Unlike the page openers above, this and the next few open calls run on the caller's thread.
     */
    public void openAuth() {
        GameSdk.getInstance().openAuth();
    }

    public void openClientCenter(String userId, String url, boolean hideTitle) {
        GameSdk.getInstance().openClientCenter(userId, url, hideTitle);
    }

    public void openNewIntegralActivity(String param) {
        GameSdk.getInstance().openNewIntegralActivity(param);
    }

    public void openNewIntegralActivityV3(String param) {
        GameSdk.getInstance().openNewIntegralActivityV3(param);
    }

    public void downloadApp(String url) {
        GameSdk.getInstance().downloadApp(url);
    }

    public String getDefaultFeeItem(int index) {
        return GameSdk.getInstance().getDefaultFeeItem(index);
    }

    public String getDefaultFeeInfo() {
        return GameSdk.getInstance().getDefaultFeeInfo();
    }

    public void getGameNoticeConfig() {
        GameSdk.getInstance().getGameNoticeConfig();
    }

    public void getLoginNoticeConfig() {
        GameSdk.getInstance().getLoginNoticeConfig();
    }

    /**
     * Five arguments are passed unchanged; the result, if any, comes back through GameSdk's own
     * callbacks.
     */
    public void cashMoney(int coin,String customId,String realName,float realCash,int realNameType) {
        GameSdk.getInstance().cashMoney(coin,customId,realName,realCash,realNameType);
    }

    public int getMusicVolume() {
        return GameSdk.getInstance().getMusicVolume();
    }

    public void openQuestionH5(String clientKey) {
        GameSdk.getInstance().openQuestionH5(clientKey);
    }

    /**
     * Joins type and clientKey with a fixed separator. Reached through AdEvent type 13.
     */
    public void requestQuestionCallUnity(String type,String clientKey){
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 236), StringDecryptKt.decryptString(new byte[]{},
                177), type+StringDecoder.adLimit(new byte[]{}, 235)+clientKey);
    }

    public String getNativeData(String key) {
        return GameSdk.getInstance().getNativeData(key);
    }


    public String getCity() {
        return GameSdk.getInstance().getCity();
    }

    public String getAndroidId() {
        return GameSdk.getInstance().getAndroidId();
    }

    public void getIntegralData() {
        GameSdk.getInstance().getIntegralData();
    }

    /**
     * Returns GameSdk's check for the named permission.
     */
    public boolean grantedPermission(String phone) {
        return GameSdk.getInstance().grantedPermission(phone);
    }

    /**
     * Device and network identifiers in this run are read from GameSdk on every call; nothing is
     * cached in the activity.
     */
    public String getImsi() {
        return GameSdk.getInstance().getImsi();
    }

    public String getImei() {
        return GameSdk.getInstance().getImei();
    }

    public String getIp() {
        return GameSdk.getInstance().getIp();
    }

    public String getWifiSSID() {
        return GameSdk.getInstance().getWifiSSID();
    }

    public void reportUserData(String accountData) {
        GameSdk.getInstance().reportUserData(accountData);
    }

    public void getReportUserData() {
        GameSdk.getInstance().getReportUserData();
    }

    public void getVerForNet() {
        GameSdk.getInstance().getVerForNet();
    }

    public String getUuid() {
        return GameSdk.getInstance().getUuid();
    }

    /**
     * Forwards a tag and message to GameSdk's own logging.
     */
    public void d(String tag, String msg) {
        GameSdk.getInstance().d(tag,msg);
    }

    public String getOaid() {
        return GameSdk.getInstance().getOaid();
    }

    public int getIsHarmonyOs() {
        return GameSdk.getInstance().getIsHarmonyOs();
    }

    public String getAppKey() {
        return GameSdk.getInstance().getAppKey();
    }

    public String getDnid() {
        return GameSdk.getInstance().getDnid();
    }

    public String getCLsn() {
        return GameSdk.getInstance().getCLsn();
    }

    /**
     * Returns GameSdk's value as is; this class does no time arithmetic.
     */
    public long getElapsedRealtime() {
        return GameSdk.getInstance().getElapsedRealtime();
    }

    public void pullLaunchAppList(String launchAppList){
        GameSdk.getInstance().pullLaunchAppList(launchAppList);
    }

    public boolean getAuditSwitch() {
        return GameSdk.getInstance().getAuditSwitch();
    }

    public int getMarketType() {
        return GameSdk.getInstance().getMarketType();
    }

    public String getAutoNodeInfo() {
        return GameSdk.getInstance().getAutoNodeInfo();
    }

    public int getNetState() {
        return GameSdk.getInstance().getNetState();
    }
    
    public String getSignature() {
        return GameSdk.getInstance().getSignature();
    }

    public String getBuyChannel() {
        return GameSdk.getInstance().getBuyChannel();
    }

    public int getCurBatteryLev() {
        return GameSdk.getInstance().getCurBatteryLev();
    }

    /**
     * Returns GameSdk's height for the named ad position.
     */
    public int getBannerHeight(String adName) {
        return GameSdk.getInstance().getBannerHeight(adName);
    }

    //媒体效果评估
    public void exposure(String eventId, String widgetId){
        // Both ids are forwarded unchanged.
        GameSdk.getInstance().exposure(eventId,widgetId);
    }

    public void openSurveyH5(String clientKey){
        GameSdk.getInstance().openSurveyH5(clientKey);
    }

    /**
     * Joins type and clientKey with a fixed separator. Reached through AdEvent type 16.
     */
    public void requestSurveyCallUnity(String type,String clientKey){
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},
                161), StringDecoder.adLimit(new byte[]{}, 79), type+StringDecryptKt.decryptString(new byte[]{},10)+clientKey);
    }


    public String getTasksActvitys(){
        return GameSdk.getInstance().getTasksActvitys();
    }
    
    public void setNodeInfo(String logicNode){
        GameSdk.getInstance().setNodeInfo(logicNode);
    }

    public void getInviteInfo() {
        GameSdk.getInstance().getInviteInfo();
    }
    /**
     * The order-state and order-data calls in this run are fire-and-forget. Their replies come
     * back through GameSdk's own event paths.
     */
    public void updateOrderState(String orderId) {
        GameSdk.getInstance().updateOrderState(orderId);
    }

    public void getSurveyWinConfig() {
        GameSdk.getInstance().getSurveyWinConfig();
    }

    public void getQuestionWinConfig() {
        GameSdk.getInstance().getQuestionWinConfig();
    }
    
    public void getSurveyVerForNet() {
        GameSdk.getInstance().getSurveyVerForNet();
    }
    
    public void getChatList() {
        GameSdk.getInstance().getChatList();
    }

    public void getHbGroupMsg(int type, String data) {
        GameSdk.getInstance().getHbGroupMsg(type, data);
    }
    
    public void getLostOrderData() {
        GameSdk.getInstance().getLostOrderData();
    }

    public void updateOrderStateV3(String dataJson) {
        GameSdk.getInstance().updateOrderStateV3(dataJson);
    }

    public void getLostOrderDataV3() {
        GameSdk.getInstance().getLostOrderDataV3();
    }

    public void getProdouctData() {
        GameSdk.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        GameSdk.getInstance().getProdouctDataV3();
    }

    public void getOrderData(String active) {
        GameSdk.getInstance().getOrderData(active);
    }

    public void getDhmInfo(String rule_id) {
        GameSdk.getInstance().getDhmInfo(rule_id);
    }

    public void getOrderDataV3(String active) {
        GameSdk.getInstance().getOrderDataV3(active);
    }

    public void getBlackConfig(String condition_id) {
        GameSdk.getInstance().getBlackConfig(condition_id);
    }

    public void getMailConfig(String mailConfig) {
        GameSdk.getInstance().getMailConfig(mailConfig);
    }

    /**
     * Returns GameSdk's filtered text for the word.
     */
    public String wordFilter(final String word){
        return GameSdk.getInstance().wordFilter(word);
    }
    
    public void wordFilterUpdate() {
        GameSdk.getInstance().wordFilterUpdate();
    }
    
    /**
     * Posted through MainThreadRunner. All five values are final so the Runnable can capture them.
     */
    public void sumbitRankData(final String rankType, final int rankData,final int EConfigType,final int PlayGameTime, final int VictoryTime) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().sumbitRankData(rankType,  rankData, EConfigType, PlayGameTime, VictoryTime);
            }
        });
    }

    public void openIntegralActivity() {
        GameSdk.getInstance().openIntegralActivity();
    }


    public void reportIntegral(String bannerReport) {
        GameSdk.getInstance().reportIntegral(bannerReport);
    }

    public String getOpenGLVersion() {
        return GameSdk.getInstance().getOpenGLVersion();
    }

    /**
     * Joins isFrist and data with a fixed separator. Reached through AdEvent type 6.
     */
    public void requestIntegralDataCallUnity(String isFrist,String data){
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 195), StringDecoder.adLimit(new byte[]{},
                62), isFrist+StringDecoder.adLimit(new byte[]{}, 75)+data);
    }
    /**
     * The APK path is sent to Unity as the whole payload. Reached through AdEvent type 17.
     */
    public void requestApkUpdateCallUnity(String apkPath){
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},47), StringDecoder.adLimit(new byte[]{}, 10), apkPath);
    }
    /**
     * Sends an empty payload; the message only tells Unity to report its scene name. Reached
     * through AdEvent type 9.
     */
    public void requestGetSceneNameCallUnity(){
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 80),
                StringDecryptKt.decryptString(new byte[]{}, 191),"");
    }
    /**
     * Also an empty-payload request to Unity, logged first. Reached through AdEvent type 18.
     */
    public void requestGetNodeInfoCallUnity(){
        Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 95), StringDecoder.adLimit(new byte[]{}, 236));
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 246), StringDecryptKt.decryptString(new byte[]{}, 11
                ),"");
    }
    public int getSurveyResState() {
        return GameSdk.getInstance().getSurveyResState();
    }

    /**
     * The checked reflection exceptions from GameSdk are not handled here; they go to the caller.
     */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return GameSdk.getInstance().getScreenSafeRect();
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return GameSdk.getInstance().checkHasCutout();
    }
    
    /**
     * Returns GameSdk's answer for the order JSON.
     */
    public String consumePayOrder(String dataJson) {
        return GameSdk.getInstance().consumePayOrder(dataJson);
    }

    public void replenishmentPayOrder() {
        GameSdk.getInstance().replenishmentPayOrder();
    }
    /**
     * Reads an asset file whose name is a fixed string and uses its whole content as the deep
     * link. The return value is whatever openDeepLink reports.
     */
    public int openZfbDp() {
        String data = getAssetsFileData(StringDecryptKt.decryptString(new byte[]{}, 117));
        return GameSdk.getInstance().openDeepLink(data);
    }

    public int openDeepLink(String deepUrl) {
        return GameSdk.getInstance().openDeepLink(deepUrl);
    }

    public int getGiftCtrlFlagUse(int whichGift) {
        return GameSdk.getInstance().getGiftCtrlFlagUse(whichGift);
    }

    public void getWeChatInfo(int whichGift){
        GameSdk.getInstance().getWeChatInfo(whichGift);
    }

    /**
     * The listener does not call Unity directly. It posts AdEvent type 0, and the MAIN-thread
     * subscriber turns that into loginResultCallUnity, so the Unity message is sent from the main
     * thread whatever thread the SDK answers on.
     */
    public void login(int loginType){
        GameSdk.getInstance().login(loginType,new GameSdk.ResultListener() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new AdEvent(0,success));
            }
        });
    }

    /**
     * Posts AdEvent type 2, which the subscriber routes to the same handler as type 1.
     */
    public void loginAndGetUserInfo(int loginType){
        GameSdk.getInstance().loginAndGetUserInfo(loginType,new GameSdk.ResultListener() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new AdEvent(2,success,msg));
            }
        });
    }

    /**
     * Posts AdEvent type 1 carrying success and msg.
     */
    public void getUserInfo(int whichGift){
        GameSdk.getInstance().getUserInfo(whichGift,new GameSdk.ResultListener() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new AdEvent(1,success,msg));
            }
        });
    }
    /**
     * Appends one of two fixed suffixes to msg depending on success, then sends the result. A null
     * msg becomes "null" before the suffix.
     */
    public void getUserInfoResultCallUnity(boolean success, String msg){
        if (success){
            msg += StringDecoder.adLimit(new byte[]{}, 206);
        }else{
            msg += StringDecryptKt.decryptString(new byte[]{}, 137);
        }
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 127), StringDecoder.adLimit(new byte[]{}, 26)+msg);
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 201), StringDecryptKt.decryptString(new byte[]{}, 31), msg);
    }

    public void reportBalance(int type, int inbox_num){
        GameSdk.getInstance().reportBalance(type,inbox_num);
    }

    /**
     * The synchronous form returns the list; the InThread form below returns nothing, and its
     * results come back through AdEvent type 26.
     */
    public String getUnshippedOrderList(){
        return GameSdk.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread(){
        GameSdk.getInstance().getUnshippedOrderListInThread();
    }

    /**
     * Sends a fixed prefix, orderid, a separator and packageid. Reached through AdEvent type 26.
     */
    public void unshippedCallUnity(String orderid,String packageid){
        Logger2.trackValue(TAG,StringDecoder.adLimit(new byte[]{}, 228)+orderid+StringDecryptKt.decryptString(new byte[]{}, 231)+packageid);
        UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{},  63),
                StringDecryptKt.decryptString(new byte[]{}, 2),
                StringDecoder.adLimit(new byte[]{},  236) + orderid+StringDecoder.adLimit(new byte[]{},  195) + packageid);
    }

    public String getAdPositionParam(String paraName,String type){
        return GameSdk.getInstance().getAdPositionParam(paraName,type);
    }

    public String getCustomSwitch(String param){
        return GameSdk.getInstance().getCustomSwitch(param);
    }

    /**
     * Read and write of the same GameSdk switch; nothing is kept in this class.
     */
    public boolean getConsumeOrderSwitch(){
        return GameSdk.getInstance().getConsumeOrderSwitch();
    }

    public void setConsumeOrderSwitch(boolean consumeOrderSwitch){
        GameSdk.getInstance().setConsumeOrderSwitch(consumeOrderSwitch);
    }

    public void openQuestionnaire(String gameID) {
        GameSdk.getInstance().openQuestionnaire(gameID);
    }
    
    /**
     * The auto-position calls take a position name and run on the caller's thread.
     */
    public void closeAutoPos(final String autoPosName) {
        GameSdk.getInstance().closeAutoPos(autoPosName);
    }

    public void openAutoPos(final String autoPosName) {
        GameSdk.getInstance().openAutoPos(autoPosName);
    }

    public void openDB() {
        GameSdk.getInstance().openDB();
    }

    /**
     * The invite calls in this run forward their arguments unchanged. Replies arrive as AdEvent
     * type 8.
     */
    public void inviteLogin() {
        GameSdk.getInstance().inviteLogin();
    }
    public void inviteGetRankInfo() {
        GameSdk.getInstance().inviteGetRankInfo();
    }
    public void inviteVisit() {
        GameSdk.getInstance().inviteVisit();
    }
    public void invitePassReport(int level) {
        GameSdk.getInstance().invitePassReport(level);
    }
    public void inviteADReport(int nu) {
        GameSdk.getInstance().inviteADReport(nu);
    }
    /**
     * divideNum is a float passed through untouched; this class does no conversion.
     */
    public void inviteWithDraw(int money,float divideNum) {
        GameSdk.getInstance().inviteWithDraw(money,divideNum);
    }
    public void inviteBindWX(String userId, String token, String userName, String gameId) {
        GameSdk.getInstance().inviteBindWX(userId,token,userName,gameId);
    }

    /**
     * The withdraw and award calls in this run forward their arguments unchanged; replies go
     * through AdEvent type 7.
     */
    public void netCashWithDrawCoins(String withDrawId,int cash,float coins) {
        GameSdk.getInstance().netCashWithDrawCoins(withDrawId,cash,coins);
    }

    public void netCashGetNewWithDraw(String withDrawId,String type,float realCash) {
        GameSdk.getInstance().netCashGetNewWithDraw(withDrawId,type,realCash);
    }

    public void netCashGetRequireWithDraw(String user,String phoneNum,int type) {
        GameSdk.getInstance().netCashGetRequireWithDraw(user,phoneNum,type);
    }
    /**
     * Overload chosen by the third argument's type: float cash here, int type above.
     */
    public void netCashGetRequireWithDraw(String user,String phoneNum,float cash) {
        GameSdk.getInstance().netCashGetRequireWithDraw(user,phoneNum,cash);
    }
    public void netCashGetRecordRequire(String path) {
        GameSdk.getInstance().netCashGetRecordRequire(path);
    }
    public void netCashEnterWallet() {
        GameSdk.getInstance().netCashEnterWallet();
    }
    public void netCashQuickAward(int coin,String key, int level) {
        GameSdk.getInstance().netCashQuickAward(coin,key,level);
    }
    public void netCashAwardCoins(int type) {
        GameSdk.getInstance().netCashAwardCoins(type);
    }
    
    /**
     * Returns GameSdk's count; no clamping here.
     */
    public int getVideoLimitOpenNum() {
        return GameSdk.getInstance().getVideoLimitOpenNum();
    }

    public void updateADCfg() {
        GameSdk.getInstance().updateADCfg();
    }

    public void inviteShare() {
        GameSdk.getInstance().inviteShare();
    }

    /**
     * Parses a flat JSON object into a string map and shares it on the main thread. Invalid JSON
     * is caught and printed, and nothing is shared.
     */
    public void share(String alias) {
        try {
            JSONObject jsonObject = new JSONObject(alias);
            Iterator<String> keys = jsonObject.keys();
            HashMap<String,String> customParameter=new HashMap<>();
            while(keys.hasNext()) {
                String key = keys.next();
                // getString returns each value as text, so a numeric value arrives in the map as
                // its string form.
                String value = jsonObject.getString(key);
                customParameter.put(key,value);
            }
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    GameSdk.getInstance().share(customParameter);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the caller's map as is, without copying it.
     */
    public void share(final HashMap<String,String> customParameter) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().share(customParameter);
            }
        });
    }

    /**
     * The listener expects msg to be a JSON object with two fields. If parsing fails, both values
     * stay empty and AdEvent type 22 is still posted, so Unity always gets a reply.
     */
    public void openWxCustomer(String words, String type) {
        GameSdk.getInstance().openWxCustomer(words,type,new GameSdk.ResultListener(){
            @Override
            public void onResult(boolean success, String msg) {
                String bundleId = "";
                String jsonData = "";
                try {
                    JSONObject json = new JSONObject(msg);
                    bundleId = json.getString(StringDecoder.adLimit(new byte[]{}, 135));
                    jsonData = json.getString(StringDecoder.adLimit(new byte[]{}, 82));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new AdEvent(22,bundleId, jsonData));
            }
        });
    }

    /**
     * Joins bundleId and jsonData with a fixed separator, logs the result and sends it.
     */
    public void openWxCustomerResultCallUnity(String bundleId, String jsonData){
        StringBuilder resultData = new StringBuilder();
        resultData.append(bundleId);
        resultData.append(StringDecryptKt.decryptString(new byte[]{}, 205));
        resultData.append(jsonData);
        Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 152), StringDecoder.adLimit(new byte[]{},  227 ) + resultData.toString());
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},230), StringDecoder.adLimit(new byte[]{}, 46),  resultData.toString());
    }

    /**
     * Uses the gameManager field, so it relies on init having set it.
     */
    public boolean isExistModule(String name){
       return gameManager.isExistModule(name);
    }

    public String getLaunchOption(){
        return GameSdk.getInstance().getLaunchOption();
    }

    public void gameHolidays() {
        GameSdk.getInstance().gameHolidays();
    }

    public boolean getKeyEnable() {
        return GameSdk.getInstance().getKeyEnable();
    }

    /**
     * Passes 0L as the second argument; onResume passes 600L there when restoring keys.
     */
    public void setKeyEnable(boolean enable) {
        GameSdk.getInstance().setKeyEnable(enable,0L);
    }
    
    public String getXyxConfigString() {
        return GameSdk.getInstance().getXyxConfigString();
    }

    public void requestXyxConfig(String config) {
        GameSdk.getInstance().requestXyxConfig(config);
    }

    /**
     * The account-closing and page-tracking calls are posted so they run later through
     * MainThreadRunner.
     */
    public void closeAccount() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().closeAccount();
            }
        });
    }

    public void onPageStart(final String NameKey) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().onPageStart(NameKey);
            }
        });
    }

    public void onPageEnd(final String NameKey) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().onPageEnd(NameKey);
            }
        });
    }

    /**
     * Subscriber for plain String events, called on the main thread. The three marker checks are
     * tried in order and only the first that matches runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String data) {
        if (!TextUtils.isEmpty(data)&&data.contains(StringDecryptKt.decryptString(new byte[]{}, 239))){
            // String.split takes a regular expression, and [1] is the piece after the first
            // separator, up to the next one. Example: "a", separator, "b", separator, "c" gives
            // "b". Without a separator the index is out of range and this subscriber throws.
            String result = data.split(StringDecoder.adLimit(new byte[]{}, 94))[1];
            UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 159), StringDecryptKt.decryptString(new byte[]{}, 67),result);
        }else if (!TextUtils.isEmpty(data)&&data.contains(StringDecoder.adLimit(new byte[]{}, 129))){
            String result = data.split(StringDecoder.adLimit(new byte[]{}, 137))[1];
            // This branch and the next prefix the extracted piece with a fixed string before
            // sending; the first branch sends it bare.
            UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 69),
                StringDecryptKt.decryptString(new byte[]{}, 253
                ),StringDecoder.adLimit(new byte[]{}, 110)+result);
        }else if (!TextUtils.isEmpty(data)&&data.contains(StringDecryptKt.decryptString(new byte[]{}, 65))){
            String result = data.split(StringDecryptKt.decryptString(new byte[]{}, 221))[1];
            UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 232),
                StringDecoder.adLimit(new byte[]{}, 26),
                StringDecoder.adLimit(new byte[]{}, 131) +result);
        }
    }

    /**
     * Level events are posted so they run later through MainThreadRunner; the ids are final for
     * capture.
     */
    public void startLevel(final String levelId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().startLevel(levelId);
            }
        });
    }

    public void failLevel(final String serverId, final String RoleId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().failLevel(serverId,RoleId);
            }
        });
    }

    public void finishLevel(final String serverId, final String RoleId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().finishLevel(serverId,RoleId);
            }
        });
    }

    public void xyxAdClickExposure(boolean b, String positionId) {
        GameSdk.getInstance().xyxAdClickExposure(b,positionId);
    }

    /**
     * One-argument form: a fixed string fills userSvrUrl.
     */
    public void setGameSystemUrl(String serviceUrl) {
        GameSdk.getInstance().setGameSystemUrl(serviceUrl,StringDecoder.adLimit(new byte[]{}, 0));
    }

    public void setGameSystemUrl(final String serviceUrl,final String userSvrUrl) {
        GameSdk.getInstance().setGameSystemUrl(serviceUrl,userSvrUrl);
    }

    public void gameSystemBind(String userId, String bindName, String bindId, String gameName, String gameVer, int bindType) {
        GameSdk.getInstance().gameSystemBind(userId,bindName,bindId,gameName,gameVer,bindType);
    }

    /**
     * The login-style overloads pass 1001 as the first argument, and the query ones pass 1002. The
     * argument order differs between overloads, so check which position each value lands in.
     */
    public void gameSystemLogin(String ta100, String ta101,String ta102,String appId,int lv,int kill,int progress,int score,HashMap<String,String> trackInfo,String gameName,String gameVer,String dst) {
        GameSdk.getInstance().gameSystemLogin(1001,ta100,ta101,ta102,appId,lv,kill,progress,score,trackInfo,gameName,gameVer,dst);
    }

    /**
     * The first string slot is filled with "" and bindId moves to the second slot.
     */
    public void gameSystemLogin(String bindId,String userId,String appId,int lv,int kill,int progress,int score,HashMap<String,String> data,String gameName,String gameVer,String url) {
        GameSdk.getInstance().gameSystemLogin(1001,"",bindId,userId,appId,lv,kill,progress,score,data,gameName,gameVer,url);
    }

    public void gameSystemLogin(String bindId,String userId,String appId,int lv,int kill,int progress,int score,String data,String gameName,String gameVer,String url) {
        GameSdk.getInstance().gameSystemLogin(1001,"",bindId,userId,appId,lv,kill,progress,score,data,gameName,gameVer,url);
    }

    /**
     * Both report overloads pass 2001 first. They differ in taking either a track map or a service
     * URL.
     */
    public void gameSystemReport(String userId,int lv,int kill,int progress, HashMap<String,String> trackInfo, String ta100, String ta101) {
        GameSdk.getInstance().gameSystemReport(2001,userId,lv,kill,progress,trackInfo,ta100,ta101);
    }

    public void gameSystemReport(String userId,int lv,int kill,int progress, String ta100, String ta101, String m_szServiceUrl) {
        GameSdk.getInstance().gameSystemReport(2001,userId,lv,kill,progress,ta100,ta101,m_szServiceUrl);
    }

    /**
     * Short query: only bindId is real, and the other arguments are "" or 0.
     */
    public void gameSystemQuery(String bindId) {
        GameSdk.getInstance().gameSystemLogin(1002,bindId,"","","",0,0,0,0,"","","","");
    }

    /**
     * Sends exactly the same call as the HashMap gameSystemLogin overload, including code 1001.
     */
    public void gameSystemRegister(String bindId,String userId,String appId,int lv,int kill,int progress,int score,HashMap<String,String> data,String gameName,String gameVer,String url) {
        GameSdk.getInstance().gameSystemLogin(1001,"",bindId,userId,appId,lv,kill,progress,score,data,gameName,gameVer,url);
    }

    /**
     * Query overloads put bindId first and bindName third, unlike the login ones.
     */
    public void gameSystemQuery(String bindId,String userId,String bindName,String appId,int lv,int kill,int progress,int score,HashMap<String,String> data,String gameName,String gameVer,String url) {
        GameSdk.getInstance().gameSystemLogin(1002,bindId,userId,bindName,appId,lv,kill,progress,score,data,gameName,gameVer,url);
    }

    public void gameSystemQuery(String bindId,String userId,String bindName,String appId,int lv,int kill,int progress,int score,String data,String gameName,String gameVer,String url) {
        GameSdk.getInstance().gameSystemLogin(1002,bindId,userId,bindName,appId,lv,kill,progress,score,data,gameName,gameVer,url);
    }

    /**
     * Posted like the other orderPay forms; the two times are passed as separate ints.
     */
    public void orderPay(int vigameId,int wxPayTime,int alipayTime,String cpOrderId){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().orderPay(vigameId,wxPayTime,alipayTime,cpOrderId);
            }
        });
    }

    /**
     * Map- and JSON-based orderPay forms are also posted and forward their single argument
     * unchanged.
     */
    public void orderPay(HashMap<String,String> params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().orderPay(params);
            }
        });
    }

    public void orderPay(String json) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().orderPay(json);
            }
        });
    }

    /**
     * Runs on the caller's thread; the result returns as AdEvent type 21 through msgAdResultCall.
     */
    public void showMsgAD(String bannerPosition, String type) {
        GameSdk.getInstance().showMsgAD(bannerPosition,type);
    }

    public void showPayFailDialog() {
        GameSdk.getInstance().showPayFailDialog();
    }

    /**
     * Goes to ActivityLauncher rather than GameSdk.
     */
    public void showYXDebugDialog() {
        ActivityLauncher.getInstance().showDebugDialog();
    }

    public void shockPhone() {
        GameSdk.getInstance().shockPhone();
    }

    /**
     * The time is passed as a long, unchanged.
     */
    public void shockPhoneTime(long time) {
        GameSdk.getInstance().shockPhoneTime(time);
    }

    /**
     * Posted so the notification is scheduled later through MainThreadRunner; the extras map is
     * captured, not copied.
     */
    public void notifyNotification(final int id,final String content,final long triggerTime,final int type,final HashMap<String,String> extras) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().notifyNotification(id,content,triggerTime,type,extras);
            }
        });
    }

    public boolean openNotificationSettings() {
        return GameSdk.getInstance().openNotificationSettings();
    }

    public String nativeGetConfigString() {
        return GameSdk.getInstance().nativeGetConfigString();
    }

    public boolean redeemEnable() {
        return GameSdk.getInstance().redeemEnable();
    }

    public void reportUserGameInfo(String serverId, String userId,int action,String gold,String exp,String name, int total, int join, String roleId){
        GameSdk.getInstance().reportUserGameInfo(serverId,userId,action,gold,exp,name,total,join,roleId);
    }

    /**
     * The TJ methods in this run map onto GameSdk's tracking calls; some are renamed on the way,
     * such as bonus, buy and use.
     */
    public void TJBonus(double value, int type) {
        GameSdk.getInstance().bonus(value,type);
    }
    public void TJBonus(String reason, int user_id,double value,int type) {
        GameSdk.getInstance().bonus(reason,user_id,value,type);
    }
    public void TJBuy(String item, int number, double price) {
        GameSdk.getInstance().buy(item,number,price);
    }
    public void TJUse(String item, int number, double price) {
        GameSdk.getInstance().use(item,number,price);
    }
    public void TJChargeResult(String result) {
        GameSdk.getInstance().TJChargeResult(result);
    }
    public void TJCustomEvent(String id) {
        GameSdk.getInstance().TJCustomEvent(id);
    }
    public void TJCustomEvent(String id, String value) {
        GameSdk.getInstance().TJCustomEvent(id,value);
    }
    public void TJCustomEvent(String id, HashMap<String,String> map) {
        GameSdk.getInstance().TJCustomEvent(id,map);
    }
    public void TJEventValue(String id, HashMap<String,String> map, int value) {
        GameSdk.getInstance().TJEventValue(id,map,value);
    }
    // A value of -1 reports a custom event instead of an event value
    public void TJEventValue(String id,String json,int value){
        // Null or empty json does nothing. A parse failure is printed and nothing is reported.
        try {
            if (!TextUtils.isEmpty(json)) {
                HashMap<String,String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String keyValue = jsonObject.getString(key);
                    // Entries with an empty key are left out of the map.
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key,keyValue);
                    }
                }
                if (value == -1) {
                    GameSdk.getInstance().TJCustomEvent(id,map);
                } else {
                    GameSdk.getInstance().TJEventValue(id,map,value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void TJPay(double money, double coin, int source) {
        GameSdk.getInstance().TJPay(money,coin,source);
    }
    /**
     * String amounts are parsed with Double.parseDouble. Text that is not a number throws
     * NumberFormatException to the caller, because nothing here catches it.
     */
    public void TJPay(String money, String coin, int source) {
        GameSdk.getInstance().TJPay(Double.parseDouble(money),Double.parseDouble(coin),source);
    }
    public void TJPayAndBuy(double rmb,String good_id, int good_num,double virt_money,int user_id) {
        GameSdk.getInstance().TJPayAndBuy(rmb,good_id,good_num,virt_money,user_id);
    }
    /**
     * Same parsing rule as TJPay(String, String, int), applied to both amounts.
     */
    public void TJPayAndBuy(String rmb,String good_id, int good_num,String virt_money,int user_id) {
        GameSdk.getInstance().TJPayAndBuy(Double.parseDouble(rmb),good_id,good_num,Double.parseDouble(virt_money),user_id);
    }
    /**
     * Reports with GameSdk's current default pay type, which is read at call time.
     */
    public void TJPayCharge(String orderId, int amount, int status) {
        GameSdk.getInstance().reportPayResult(orderId,GameSdk.getInstance().getDefaultPayType(),amount,status);
    }
    public void TJProfileSignIn(String userId, String provider) {
        GameSdk.getInstance().profileSignIn(userId,provider);
    }
    public void TJProfileSignOff() {
        GameSdk.getInstance().profileSignOff();
    }
    
    /**
     * Sends the boolean as "true" or "false". Reached through AdEvent type 27.
     */
    public void questionnaireUnity(boolean isSurveyWin){
        Logger2.trackValue(TAG,StringDecryptKt.decryptString(new byte[]{}, 57)+isSurveyWin);
        UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 123), StringDecoder.adLimit(new byte[]{}, 144), isSurveyWin+"");
    }

    /**
     * Also called from onCreate when AppSettings asks for the update window to be hidden.
     */
    public void hideUpdateWin() {
        GameSdk.getInstance().hideUpdateWin();
    }

    public String getVerName() {
        return GameSdk.getInstance().getVerName();
    }

    public String getUpdateInfo() {
        return GameSdk.getInstance().getUpdateInfo();
    }

    public String getHostUrl(String type,String old_url){
        return GameSdk.getInstance().getHostUrl(type,old_url);
    }


    /**
     * type 0 picks one form string and any other value picks another. The payload is data, "#",
     * form, "#", data_str; for example type 0 gives data#form#data_str with the first form.
     */
    public void reportUserDataCallUnity(String data,int type, String data_str) {
        Logger2.trackValue(TAG,data_str);
        String form = "";
        if (type == 0){
            form = StringDecryptKt.decryptString(new byte[]{}, 100);
        }else {
            form = StringDecoder.adLimit(new byte[]{}, 10);
        }
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 243),
                StringDecoder.adLimit(new byte[]{}, 227), data+"#" +form+"#" +data_str);
    }
    
    public void getCashConfig() {
        GameSdk.getInstance().getCashConfig();
    }

    /**
     * The configuration setters in this run forward their value unchanged and keep nothing here.
     */
    public void setDomainType(int type) {
        GameSdk.getInstance().setDomainType(type);
    }

    public void setALiYunUpData(String data) {
        GameSdk.getInstance().setALiYunUpData(data);
    }

    public void setAccountId(String accountId) {
        GameSdk.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean forceClose) {
        GameSdk.getInstance().setAuthForceClose(forceClose);
    }

    public void setDebug(boolean debug) {
        GameSdk.getInstance().setDebug(debug);
    }

    public void setLogFlag(boolean logFlag) {
        GameSdk.getInstance().setLogFlag(logFlag);
    }

    /**
     * Returns GameSdk's answer for the given pay id.
     */
    public boolean isBillingPointExist(String global_payid) {
        return GameSdk.getInstance().isBillingPointExist(global_payid);
    }

    public int getButtonType(int index) {
        return GameSdk.getInstance().getButtonType(index);
    }

    public boolean isPatch() {
        return GameSdk.getInstance().isPatch();
    }

    public boolean isMoreGameBtn() {
        return GameSdk.getInstance().isMoreGameBtn();
    }

    public boolean isSupportExit() {
        return GameSdk.getInstance().isSupportExit();
    }

    public void OpenWebGLGame(String gameId) {
        GameSdk.getInstance().OpenWebGLGame(gameId);
    }

    public boolean isPayReady() {
        return GameSdk.getInstance().isPayReady();
    }
    public int authState() {
        return GameSdk.getInstance().authState();
    }

    public int getChargeStatus() {
        return GameSdk.getInstance().getChargeStatus();
    }

    public int getQuestionResState() {
        return GameSdk.getInstance().getQuestionResState();
    }

    public void getInviteDrawList(int page,int size) {
        GameSdk.getInstance().getInviteDrawList(page,size);
    }

    public void getInviteDevoteList(int page,int size) {
        GameSdk.getInstance().getInviteDevoteList(page,size);
    }

    /**
     * Passes jsonData through untouched after logging it. Reached through AdEvent type 21.
     */
    public void msgAdResultCall(String jsonData) {
        // 发送消息到unity
        Log.e(StringDecryptKt.decryptString(new byte[]{}, 68),StringDecoder.adLimit(new byte[]{}, 236)+jsonData);
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 222),StringDecoder.adLimit(new byte[]{}, 168)
                , jsonData);
    }


    /**
     * The PvP calls forward unchanged; replies arrive as AdEvent type 15 through
     * requestPvpInfoCallUnity.
     */
    public void pvpLogin(String userId, String Ticket, String url) {
        GameSdk.getInstance().pvpLogin(userId,Ticket,url);
    }

    public void pvpBindWX(String userId, String token, String userName) {
        GameSdk.getInstance().pvpBindWX(userId,token,userName);
    }

    public void pvpGameStart(String gameId) {
        GameSdk.getInstance().pvpGameStart(gameId);
    }

    public void pvpReceiveAward(String awardId) {
        GameSdk.getInstance().pvpReceiveAward(awardId);
    }

    public void pvpWithDraw(String withDrawId) {
        GameSdk.getInstance().pvpWithDraw(withDrawId);
    }

    public void pvpWithDrawList(int page, int size) {
        GameSdk.getInstance().pvpWithDrawList(page,size);
    }

    public void pvpAdReport(int num) {
        GameSdk.getInstance().pvpAdReport(num);
    }

    public void pvpTicketReport(int type, int num) {
        GameSdk.getInstance().pvpTicketReport(type,num);
    }

    /**
     * Only request code 1 gets the granted or denied analysis. Every other code is reported to
     * Unity with state 3 and returns without calling super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode,permissions,grantResults,3);
            return;
        } else if (requestCode == 1) {
            // Below API 23 request code 1 sends nothing to Unity and only reaches super.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean anyDenied = false;
                // anyDenied becomes true if even one permission was denied. Granted ones do not
                // cancel it.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                    {
                        anyDenied = true;
                    }
                }
                if (!anyDenied) {
                    requestPermissionsCallUnity(requestCode,permissions,grantResults,0);
                } else if (!shouldShowRequestPermissionRationale(permissions[0]))
                {
                    requestPermissionsCallUnity(requestCode,permissions,grantResults,1);
                }
                else
                {
                    requestPermissionsCallUnity(requestCode,permissions,grantResults,2);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * init adds GameSdk as an observer here, so GameSdk sees exactly the events that the mirrored
     * calls push into gameLifecycle.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores keys to GameSdk's isKey() value with 600L as the second argument, after onPause
        // had disabled them with 0L.
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        gameLifecycle.onResume(this);
        // Focus is reported as gained on every resume, not only when the window's focus changes.
        onWindowFocusChanged(true);
        // Runs on every resume, so each resume adds another hidden tap view through
        // addContentView.
        test();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both widgets live in static WidgetRegistry fields that may be null. Each is refreshed or
        // shown again only if currently set.
        PrefsHolder prefsHolder = WidgetRegistry.prefsHolder;
        if (prefsHolder != null) {
            prefsHolder.refresh();
        }
        ApproveDialog approveDialog = WidgetRegistry.approveDialog;
        if (approveDialog != null) {
            approveDialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled before gameLifecycle hears of the pause, so no key reaches Unity while
        // paused.
        gameManager.setKeyEnable(false, 0L);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onDestroy() {
        // EventBus is unregistered after super.onDestroy, which pairs with the register call in
        // onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onWindowFocusChanged(hasFocus);
        // Logs on every focus change, including the forced call from onResume.
        Logger2.trackEvent(TAG, StringDecryptKt.decryptString(new byte[]{}, 126));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this,intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * super is not called, so back navigation is handled entirely by gameLifecycle and the
     * activity never finishes through this path.
     */
    @Override
    public void onBackPressed() {
        gameLifecycle.onBackPressed();
    }

    /**
     * Ad queries run on the caller's thread and return GameSdk's answer.
     */
    public boolean isAdReady(String adType){
        return GameSdk.getInstance().isAdReady(adType);
    }

    public boolean isAdTypeExist(String adType){return GameSdk.getInstance().isAdTypeExist(adType);
    }

    public boolean isAdBeOpenInLevel(String adType, int level){
        return GameSdk.getInstance().isAdBeOpenInLevel(adType,level);
    }

    /**
     * Opening and closing ads is posted so it runs later through MainThreadRunner.
     */
    public void openAd(String adType) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openAd(adType);
            }
        });
    }
    
    /**
     * Position and placement ints are passed unchanged to GameSdk.
     */
    public void openAd(final String adType, final int posInfo, final int placeInfoOne, final int placeInfoTwo, final int placeInfoThree) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openAd(adType,posInfo,placeInfoOne,placeInfoTwo,placeInfoThree);
            }
        });
    }

    // The third argument is not passed on
    public void openYsAd(final String adType, final int x, int reserved, final int width, final int height) {
        // Only x, width and height go with the type; GameSdk.openYsAd takes four arguments.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openYsAd(adType,x,width,height);
            }
        });
    }

    /**
     * Six-argument form: maps to openYsAdLimitSize, which also takes y and limitSize.
     */
    public void openYsAd(final String adType, final int x, final int y, final int width, final int height, final int limitSize) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().openYsAdLimitSize(adType,x,y,width,height,limitSize);
            }
        });
    }

    public void closeAd(final String adType) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().closeAd(adType);
            }
        });
    }

    /**
     * Sends "true" or "false", a fixed separator and msg. Reached through AdEvent type 20.
     */
    public void onAdStart(boolean success, String msg) {
        String data = Boolean.toString(success) + StringDecoder.adLimit(new byte[]{}, 94)+msg;
        Log.e(StringDecoder.adLimit(new byte[]{}, 240),StringDecoder.adLimit(new byte[]{}, 125)+data);
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{}, 186), StringDecryptKt.decryptString(new byte[]{}, 22), data);
    }

    /**
     * Sends the position name alone. adevent calls this for event type 0.
     */
    public void AdClickedCall(String positionName) {
        UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 119),
                StringDecryptKt.decryptString(new byte[]{}, 122), positionName);
    }

    public void AdResultCall(boolean success, AdStatusEvent adStatusEvent) {
        // The format string is fixed and takes eight values: position, success, status code,
        // agent, ad id, session id, message and count.
        String data = String.format(StringDecoder.adLimit(new byte[]{}, 62),
                adStatusEvent.getPositionName(), success,
                adStatusEvent.getStatusCode(), adStatusEvent.getAgentName(),
                adStatusEvent.getAdId(), adStatusEvent.getSessionId(),
                adStatusEvent.getMessage(), adStatusEvent.getCount());
        // Unity gets two messages: the formatted summary and then the event's own toString.
        UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 34),
                StringDecryptKt.decryptString(new byte[]{}, 93), data);
        UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 174),
                StringDecoder.adLimit(new byte[]{}, 80), adStatusEvent.toString());
    }

    // Event type 0 is a click, event type 3 carries a result code (0 means success)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdStatusEvent adStatusEvent) {
        // Null events are ignored. Event types other than 0 and 3 are logged only.
        if (adStatusEvent != null) {
            String positionName = adStatusEvent.getPositionName();
            String adType = adStatusEvent.getAdType();
            int resultCode = adStatusEvent.getResultCode();
            Logger2.trackEvent(StringDecoder.adLimit(new byte[]{}, 129),
                    StringDecoder.adLimit(new byte[]{}, 33) + adStatusEvent.getEventType()
                    + StringDecryptKt.decryptString(new byte[]{}, 171) + positionName);
            if (adStatusEvent.getEventType() == 0) {
                AdClickedCall(positionName);
            } else if (adStatusEvent.getEventType() == 3
                    && !adType.equals(StringDecoder.adLimit(new byte[]{}, 130))) {
                Logger2.trackEvent(StringDecoder.adLimit(new byte[]{}, 234),
                        StringDecryptKt.decryptString(new byte[]{}, 131) + resultCode);
                if (resultCode == 0) {
                    AdResultCall(true, adStatusEvent);
                } else {
                    AdResultCall(false, adStatusEvent);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(AdEvent adEvent) {
        // Each case casts args by position to the handler's parameter types. A missing arg throws
        // ArrayIndexOutOfBoundsException, a wrong type throws ClassCastException, and a null
        // Boolean or Integer throws when unboxed.
        if (adEvent!=null){
            final Object[] args = adEvent.getArgs();
            switch (adEvent.getType()){
                case 0:
                    loginResultCallUnity((Boolean) args[0]);
                    break;
                // Types 1 and 2 share the user-info handler; the login flows post type 2 and
                // getUserInfo posts type 1.
                case 1:
                case 2:
                    getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean) args[0]);
                    break;
                case 4:
                    requestGameParamCallUnity((String) args[0], (Integer) args[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    PayResultCallUnity((String) args[0], (Integer) args[1], (String) args[2], (String) args[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) args[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    onAdStart((Boolean) args[0], (String) args[1]);
                    break;
                case 21:
                    msgAdResultCall((String) args[0]);
                    break;
                case 22:
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) args[0], (Integer) args[1], (String) args[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) args[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    break;
                case 27:
                    questionnaireUnity((Boolean) args[0]);
                    break;
                case 28:
                    accountLevelUnity((String) args[0]);
                    break;
                // Types without a case, such as 10 and 19, are dropped silently.
                default:
                    break;
            }
        }
    }

    /**
     * Joins status and timeStp with a fixed separator. Reached through AdEvent type 25.
     */
    public void coolSplashCallUnity(String status, String timeStp){
        Logger2.trackValue(TAG,StringDecoder.adLimit(new byte[]{}, 72)+status
                + StringDecoder.adLimit(new byte[]{}, 69)+timeStp);
        UnityPlayer.UnitySendMessage(StringDecoder.adLimit(new byte[]{}, 200), StringDecoder.adLimit(new byte[]{}, 184), status
                + StringDecoder.adLimit(new byte[]{}, 166)+timeStp);
    }

    // Hidden touch area: five taps within two seconds open a configured entry class by reflection
    public void test(){
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // The window runs from the first tap, not the last. Example: taps at 0, 400, 800,
                // 1200 and 1600 ms count 1 to 5 and fire, while a tap at 2100 ms starts over at 1.
                // The first tap ever always opens a window because clickStartTime is 0.
                if (currentTimeMillis-clickStartTime<2000){
                    clickTime++;
                    if (clickTime >= 5){
                        // Both counters reset before the reflective call, so a failing call still
                        // needs five fresh taps to retry.
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger2.trackEvent(TAG, StringDecoder.adLimit(new byte[]{}, 87));
                        // The class name comes from LocalizedText. newInstance needs a public
                        // no-argument constructor, and the method must be public, take one
                        // Activity and be found by getMethod.
                        String testActivity = LocalizedText.getInstance().get(StringDecoder.adLimit(new byte[]{}, 243));
                        Logger2.trackEvent(TAG, StringDecoder.adLimit(new byte[]{}, 128) +testActivity);
                        try {
                            Class<?> entryClass= Class.forName(testActivity);
                            Object activity = entryClass.newInstance();
                            String methodName = LocalizedText.getInstance().format(StringDecryptKt.decryptString(new byte[]{}, 41),
                                    StringDecoder.adLimit(new byte[]{}, 55));
                            Method method = entryClass.getMethod(
                                    TextUtils.isEmpty(methodName) ? StringDecryptKt.decryptString(new byte[]{}, 33) : methodName
                                    , Activity.class);
                            method.invoke(activity,UnityBridgeActivity.this);
                        }catch (Exception e){
                            Logger2.trackEvent(TAG, StringDecryptKt.decryptString(new byte[]{}, 22)+e.toString());
                        }
                    }
                }else {
                    clickTime = 1;
                    clickStartTime = currentTimeMillis;
                }
                Logger2.trackEvent(TAG, StringDecoder.adLimit(new byte[]{}, 145)+clickTime);
            }
        });

        // The view is a transparent strip 10 dp wide and 60 dp tall, converted to pixels by
        // TextLayoutHelper.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(TextLayoutHelper.dpToPx(this,10.0F),TextLayoutHelper.dpToPx(this,60.0F));
        // The strip is pinned to the top-right corner and laid over the Unity view by
        // addContentView.
        layoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
        addContentView(frameLayout,layoutParams);
    }

    /**
     * Returns GameSdk's answer for the given agent type.
     */
    public boolean isSupportSocialAgent(int type){
        return GameSdk.getInstance().isSupportSocialAgent(type);
    }
    
}
