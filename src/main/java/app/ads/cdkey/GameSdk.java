/*
 * Serves the game as a single shared object. initContext must run first, because most methods read
 * the activity or the application context it stores. A call either returns a value read at once
 * from Android or a helper, or posts an AdEvent on the EventBus default bus that carries the
 * answer. Requests to the game's server all pass through server(), which sends along the params
 * map that the setters fill. Pay orders are built by order() and go to the PaymentService; ad
 * calls go to the mediation AdRegistry; sign-in tries the pay channel before the social agent.
 */
package app.ads.cdkey;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;

import com.OoOo.oOO.pay.BasePay;
import com.agent.sdk.api.SocialAgent;
import com.cdkey.server.CDKeyServer;
import com.android.vinterface.util.AppInfoUtil;
import com.lorvavik.AuthDialogActivity;
import com.deviceinfo.DeviceInfo;
import com.game.server.GameServer;
import com.evvalin.ServiceRegistry;
import com.jalnenia.PaymentProvider;
import com.milevio.bridge.EventReporter;
import com.milevio.facade.Stats;
import com.notice.server.NoticeServer;
import com.torletor.sdk.manager.SocialManager;
import com.tracking.sdk.core.TrackingAgent;
import com.yh.zdbb.mi.R;

import java.lang.reflect.InvocationTargetException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.impl.device.DisplayCutoutHelper;
import app.app.channel.ChannelInfo;
import app.asset.crypto.AssetReader;
import app.asset.crypto.ChannelReader;
import app.asset.crypto.DpConverter;
import app.ads.core.impl.sdk.CDKeyClientHolder;
import app.cdkey.AdEvent;
import app.cdkey.AdRegistry;
import app.core.base.impl.service.pay.PaymentService;
import app.cdkey.CDKeyManager;
import app.cdkey.JsonRecord;
import app.core.base.support.download.DownloadManager;
import app.crypto.codec.text.strings.ConfigManager;
import app.device.battery.BatteryMonitor;
import app.dialog.RemoteConfig;
import app.feature.monitor.callback.CallbackResult;
import app.device.rom.RomDetector;
import app.feature.account.notice.IdNumberValidator;
import app.game.launch.popup.model.StartupPopups;
import app.logging.LogManager;
import app.logging.Logger2;
import app.pay.order.PayChannelManager;
import app.pay.order.PayConfig;
import app.pay.order.XmlConfig;
import app.task.TaskExecutor;
import app.util.core.store.ipc.ActivityLauncher;
import app.util.core.store.ipc.PreferenceStore;
import app.xml.settings.ReportClient;
import app.version.util.ToastHelper;
import sdk.core.pay.model.ExitCallbackHolder;
import sdk.core.pay.user.UserSession;
import app.notice.AccountApi;
import app.notice.NoticePopup;
import app.ui.dialog.prompt.update.listeners.PromptHost;
import app.ui.dialog.prompt.update.listeners.UpdateInfo;
import framework.core.callback.ResultInfo;

/**
 * The game's SDK facade: every call the Unity activity makes on the SDK comes here and is handed on to the part that
 * does its job, read from Android, or asked of the game's server. Answers go back to the game as AdEvents.
 */
public class GameSdk implements LifecycleObserver {

    /**
     * Run by applicationExit just before the activity finishes.
     */
    public interface ExitCallback {
        void exit();
    }

    /**
     * On a social call, msg is the ResultInfo's data as JSON text; on a pay-channel call it is the
     * channel's own message.
     */
    public interface ResultListener {
        void onResult(boolean success, String msg);
    }

    /**
     * Created when the class loads, so getInstance never returns null. Its fields stay empty until
     * initContext.
     */
    private static final GameSdk instance = new GameSdk();

    /**
     * Bound to the main looper, so setKeyEnable's delayed change and notifyNotification's alarm
     * callback both run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Used to start activities, ask for permissions, show dialogs and read the launch intent.
     */
    private Activity activity;
    /**
     * The application context, which outlives the activity; used for system services, package info
     * and preferences.
     */
    private Context context;
    private ExitCallback exitCallback;
    /**
     * Starts on; only the runnable that setKeyEnable posts ever changes it.
     */
    private boolean keyEnable = true;
    private boolean consumeOrderSwitch;
    // what the game sets, sent with each request to its server
    private final HashMap<String, String> params = new HashMap<>();
    /**
     * Stays empty until requestXyxConfig stores the server's config field.
     */
    private String xyxConfig = "";

    public static GameSdk getInstance() {
        return instance;
    }

    /**
     * Registers the battery monitor with the application context, so getChargeStatus has a
     * charging state to report.
     */
    public void initContext(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        BatteryMonitor.getInstance().register(context);
    }

    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    /**
     * The callback runs first, then the activity finishes.
     */
    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.exit();
        }
        activity.finish();
    }

    /**
     * Always answers true, whatever keyEnable holds; getKeyEnable gives the real state.
     */
    public boolean isKey() {
        return true;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    // Keys come on or off after the given delay, so that a key that closed a page does not reach the game
    public void setKeyEnable(final boolean enable, long delayMs) {
        // Each call posts its own runnable, so overlapping calls end in the order their delays
        // expire. For example, setKeyEnable(false, 500) followed at once by setKeyEnable(true,
        // 100) turns keys on at 100 ms and leaves them off from 500 ms on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnable = enable;
            }
        }, delayMs);
    }

    public void d(String tag, String msg) {
        Logger2.d(tag, msg);
    }

    public void showToast(String msg) {
        ToastHelper.showToast(context, msg);
    }

    public String getAppName() {
        return DeviceInfo.getAppName();
    }

    public String getAppKey() {
        return DeviceInfo.getAppKey();
    }

    public String getPkgName() {
        return context.getPackageName();
    }

    public String getVerName() {
        try {
            // The versionName of the installed package; the lookup for the app's own name failing
            // gives an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAndroidId() {
        return DeviceInfo.getCachedAndroidId();
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public int getMusicVolume() {
        // The music stream's current volume index, not a percentage; its top value depends on the
        // device.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getIsHarmonyOs() {
        return RomDetector.isPrimaryRom() ? 1 : 0;
    }

    // 0 no network, 1 wifi, 2 mobile
    public int getNetState() {
        return DeviceInfo.getNetworkType();
    }

    public int getCurBatteryLev() {
        // The battery level as a percentage, read fresh from BatteryManager on each call.
        return ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public int getChargeStatus() {
        return BatteryMonitor.getInstance().isCharging() ? 1 : 0;
    }

    public void setHideAdFlag(int flag) {
        // The flag lives in app.cdkey.AdRegistry, which is not the mediation registry that ads()
        // returns.
        AdRegistry.getInstance().setHideAdFlag(flag);
    }

    public int getHideAdFlag() {
        return AdRegistry.getInstance().getHideAdFlag();
    }

    public void setConsumeOrderSwitch(boolean on) {
        consumeOrderSwitch = on;
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public String getAssetsFileData(String fileName) {
        String data = AssetReader.readAsset(fileName, context);
        // An asset that cannot be read comes back to the game as an empty string rather than null.
        return data == null ? "" : data;
    }

    // 0 opened, 1 no page can open the link
    public int openDeepLink(String url) {
        // Any exception counts as failure, including no activity for the link and a null url, so
        // the game gets 1 rather than an exception.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    public void openUrl(String url) {
        openDeepLink(url);
    }

    public void openMarket(String pkg) {
        // Builds the link by plain concatenation, so pkg goes in as given, without encoding.
        openDeepLink("market://details?id=" + pkg);
    }

    public boolean grantedPermission(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // The answer comes back through the activity's onRequestPermissionsResult with request code 1
    public void requestPermissions(String permission) {
        // Asks for one permission per call.
        activity.requestPermissions(new String[]{permission}, 1);
    }

    public boolean openNotificationSettings() {
        // EXTRA_APP_PACKAGE points the settings page at this app's own notification settings.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void shockPhone() {
        shockPhoneTime(300L);
    }

    public void shockPhoneTime(long time) {
        // Without the VIBRATE permission the call does nothing and reports nothing; time is in
        // milliseconds.
        if (context.checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(time);
        }
    }

    public String getChannel() {
        return ChannelReader.getChannel(context);
    }

    public String getPrjid() {
        return AppInfoUtil.get_prjid();
    }

    // The channel the install was bought through, read from the APK
    public String getBuyChannel() {
        return ChannelInfo.shared().getApkChannel(context);
    }

    // The part of the screen clear of the cutout, as "left top right bottom"
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return DisplayCutoutHelper.getSafeArea(activity).flattenToString();
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return DisplayCutoutHelper.hasCutout(activity);
    }

    public void onPageStart(String page) { EventReporter.pageStart(page); }
    public void onPageEnd(String page) { EventReporter.pageEnd(page); }
    public void startLevel(String level) { EventReporter.startLevel2(level); }
    public void failLevel(String level, String detail) { EventReporter.failLevel2(level, detail); }
    public void finishLevel(String level, String detail) { EventReporter.finishLevelWithResult(level, detail); }
    public void bonus(double value, int type) { EventReporter.recordBonus(value, type); }
    public void bonus(String reason, int userId, double value, int type) { EventReporter.recordBonusWithItem(reason, userId, value, type); }
    public void buy(String item, int number, double price) { EventReporter.recordBuy(item, number, price); }
    public void use(String item, int number, double price) { EventReporter.recordUse(item, number, price); }
    /**
     * Logged under the fixed event id charge_result, with the result text as its label.
     */
    public void TJChargeResult(String result) { EventReporter.eventWithLabel("charge_result", result); }
    public void TJCustomEvent(String id) { EventReporter.logEvent(id); }
    /**
     * Events that carry a value or a map go to both EventReporter and Stats; the plain id goes
     * only to EventReporter.
     */
    public void TJCustomEvent(String id, String value) { EventReporter.eventWithLabel(id, value); Stats.eventWithValue(id, value); }
    public void TJCustomEvent(String id, HashMap<String,String> map) { EventReporter.logEventWithParams(id, map); Stats.eventWithParams(id, map); }
    public void TJEventValue(String id, HashMap<String,String> map, int value) { EventReporter.logValueEvent(id, map, value); }
    /**
     * Payments are reported to both analytics facades with the same numbers.
     */
    public void TJPay(double money, double coin, int source) { EventReporter.recordPayment(money, coin, source); Stats.recordPurchase(money, coin, source); }
    public void TJPayAndBuy(double rmb, String goodId, int goodNum, double virtMoney, int userId) { EventReporter.recordPaymentDetailed(rmb, goodId, goodNum, virtMoney, userId); Stats.recordPaymentDetailed(rmb, goodId, goodNum, virtMoney, userId); }
    public void profileSignIn(String userId, String provider) { EventReporter.signInProfileWithName(provider, userId); }
    public void profileSignOff() { EventReporter.signOutProfile(); }
    public String getSubChannel() { return ChannelReader.getChannelFromAssets(context); }
    public String getAppid() { return ReportClient.get().getString("mi_app_id"); }
    // the player signed in through the pay channel
    public String getBuyUserId() { return UserSession.getInstance().getResult() == null ? "" : UserSession.getInstance().getResult().data; }
    // the serial numbers that the game's server gives this install, among all installs and among those of its channel
    public String getLsn() { return install().optString("lsn"); }
    public String getCLsn() { return install().optString("clsn"); }
    public String getRedPacketSwitch() { return getConfigValue("redPacketSwitch"); }
    public String getDefaultFeeInfo() { return getFeeInfoByType(getDefaultPayType()); }
    /**
     * Sends the device's own address from getIp, which may be empty, and reads the city field of
     * the answer.
     */
    public String getCity() { return server("getCity", getIp()).optString("city"); }
    /**
     * These read the analytics DeviceInfo singleton, which is a different class from the
     * com.deviceinfo DeviceInfo imported above.
     */
    public String getImsi() { return app.sdk.analytics.device.DeviceInfo.getInstance().allowRetry(); }
    public String getImei() { return app.sdk.analytics.device.DeviceInfo.getInstance().active(); }
    // the device's first IPv4 address other than the loopback's
    public String getIp() {
        try {
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first IPv4 address that is not loopback wins. IPv6 addresses are skipped, so a
            // device with only IPv6 gets an empty string.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger2.e("GameSdk", "no network interfaces: " + e);
        }
        return "";
    }
    public String getWifiSSID() { return app.sdk.analytics.device.DeviceInfo.getInstance().wifiSsid(); }
    public String getUuid() {
        app.sdk.analytics.device.DeviceInfo ids = app.sdk.analytics.device.DeviceInfo.getInstance();
        // Refreshed before mUuid is read, so the field is current at the moment of the call.
        ids.refreshIdentifiers();
        return ids.mUuid;
    }
    public String getOaid() { return app.sdk.analytics.device.DeviceInfo.getInstance().certificationCallback(); }
    // the id that the game's server gives this install
    public String getDnid() { return install().optString("dnid"); }
    /**
     * Empty until the game calls setNodeInfo.
     */
    public String getAutoNodeInfo() { return params.containsKey("nodeInfo") ? params.get("nodeInfo") : ""; }
    // the MD5 digest of the app's signing certificate, in hex
    public String getSignature() {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate is hashed. No certificates, or a failed lookup, gives an
            // empty string.
            return signatures == null || signatures.length == 0 ? "" : DeviceInfo.bytesToHex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }
    // the activity on top of each of the app's tasks
    public String getTasksActvitys() {
        JSONArray tasks = new JSONArray();
        // getAppTasks lists only this app's own tasks; a task with no top activity adds an empty
        // string, so the JSON array keeps one entry per task.
        for (ActivityManager.AppTask task : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks()) {
            ComponentName top = task.getTaskInfo().topActivity;
            tasks.put(top == null ? "" : top.getClassName());
        }
        return tasks.toString();
    }
    /**
     * The OpenGL ES version the device reports, as text such as "3.2".
     */
    public String getOpenGLVersion() { return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().getGlEsVersion(); }
    public String getUnshippedOrderList() { return unshippedOrders().toString(); }
    // the link that the game was started with
    public String getLaunchOption() { return activity.getIntent().getDataString() == null ? "" : activity.getIntent().getDataString(); }
    public String getXyxConfigString() { return xyxConfig; }
    // the whole remote game config, as JSON
    public String nativeGetConfigString() {
        HashMap<String, String> config = com.oxelmf.settings.RemoteConfig.getValues();
        // A missing config gives an empty string; otherwise every key and value becomes one JSON
        // object.
        return config == null ? "" : new JSONObject(config).toString();
    }
    // The fee lists are the pay channels' (by pay type): a fee item as the list describes it, the list as its file holds it
    public String getFeeItemByTypeAndId(int type, int id) {
        // feeInfo never returns null, so a pay type with no channel simply finds no item and
        // answers an empty string.
        XmlConfig.Entry item = feeInfo(type).findById(id);
        return item == null ? "" : item.describe();
    }
    public String getFeeInfoByType(int type) { return feeInfo(type).getContent() == null ? "" : feeInfo(type).getContent(); }
    public String getDefaultFeeItem(int id) { return getFeeItemByTypeAndId(getDefaultPayType(), id); }
    // what the app keeps under this key
    public String getNativeData(String key) { return PreferenceStore.getString(key, ""); }
    public String wordFilter(String text) { return server("wordFilter", text).optString("text"); }
    public String consumePayOrder(String orderId) { return server("consumePayOrder", orderId).toString(); }
    // the app's URL of this type ("primary", "host" or "backup" in the app settings), else the old one
    public String getHostUrl(String type, String old) {
        // The key is the type plus "_url", so "backup" reads backup_url. An empty or missing value
        // falls back to old.
        String url = ReportClient.get().getString(type + "_url");
        return TextUtils.isEmpty(url) ? old : url;
    }
    public int getDefaultPayType() { return payService().getDefaultPayType(); }
    public int getMarketType() { return configInt("marketType"); }
    /**
     * 1 when the server answers answered as true; a missing field counts as 0.
     */
    public int getSurveyResState() { return server("getSurveyResState", DeviceInfo.getDeviceId()).optBoolean("answered") ? 1 : 0; }
    /**
     * The key is built per gift, so whichGift 3 reads giftCtrlFlagUse_3 through configInt.
     */
    public int getGiftCtrlFlagUse(int whichGift) { return configInt("giftCtrlFlagUse_" + whichGift); }
    public int getButtonType(int type) { return configInt("buttonType_" + type); }
    // 1 once the player has registered a real-name account
    public int authState() { return AccountApi.getApi().count > 0 ? 1 : 0; }
    public int getQuestionResState() { return server("getQuestionResState", DeviceInfo.getDeviceId()).optBoolean("answered") ? 1 : 0; }
    public boolean getAuditSwitch() { return Boolean.parseBoolean(getConfigValue("auditSwitch")); }
    /**
     * The id must be a non-empty digit string: "12" looks up fee item 12 of the default channel,
     * and "12a" is false without any parsing. A digit string beyond int range makes
     * Integer.parseInt throw.
     */
    public boolean isBillingPointExist(String id) { return !id.isEmpty() && TextUtils.isDigitsOnly(id) && feeInfo(getDefaultPayType()).findById(Integer.parseInt(id)) != null; }
    public boolean isPatch() { return Boolean.parseBoolean(getConfigValue("patch")); }
    public boolean isMoreGameBtn() { return Boolean.parseBoolean(getConfigValue("moreGameBtn")); }
    /**
     * True when ExitCallbackHolder holds an exit callback, which openExitGame then runs.
     */
    public boolean isSupportExit() { return ExitCallbackHolder.getInstance().getOpenExitGameCallback() != null; }
    public boolean isPayReady() { return payService().isPayReady(); }
    // whether the app holds the class of this name
    public boolean isExistModule(String module) {
        try {
            // Class.forName also initializes the class when it finds it.
            Class.forName(module);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    // The game's settings go with each request to its server; the analytics ones to the analytics plugins
    public void setGameName(String name) { params.put("gameName", name); }
    public void setTjParameter(String value) { TrackingAgent.getInstance().trackCustomParameter(value); }
    public void setCommonParameter(String value) {
        try {
            // The text must be a JSON object; anything else is logged and dropped, and the tracker
            // keeps its old parameters.
            TrackingAgent.getInstance().trackCommonParameter(DpConverter.jsonToMap(value));
        } catch (JSONException e) {
            Logger2.e("GameSdk", "common parameters are no JSON object: " + value);
        }
    }
    public void setTrackArtifact(String value) { params.put("trackArtifact", value); }
    public void setSceneName(String name) { params.put("sceneName", name); }
    public void setNodeInfo(String info) { params.put("nodeInfo", info); }
    public void setALiYunUpData(String data) { server("setALiYunUpData", data); }
    public void setAccountId(String id) { params.put("accountId", id); TrackingAgent.getInstance().setAccountId(id); }
    /**
     * Both write payFirst, so whichever of these two was called last decides the value.
     */
    public void setPayZfbFirst() { params.put("payFirst", "zfb"); }
    public void setPayWxFirst() { params.put("payFirst", "wx"); }
    public void initGameConfig(int configId) { params.put("configId", String.valueOf(configId)); }
    public void setDomainType(int type) { params.put("domainType", String.valueOf(type)); }
    public void setAuthForceClose(boolean close) { params.put("authForceClose", String.valueOf(close)); }
    /**
     * A static flag, so it affects every Logger2 user in the process.
     */
    public void setDebug(boolean debug) { Logger2.debugEnabled = debug; }
    public void setLogFlag(boolean flag) { LogManager.getInstance().setForceLog(flag); }
    public void setGameSystemUrl(String serviceUrl, String userSvrUrl) { params.put("serviceUrl", serviceUrl); params.put("userSvrUrl", userSvrUrl); }
    // Orders go to the payment service of the pay registry; pay type 0 is its default channel. The pay times are
    // the other channels' settings, which the channels here have none of.
    public void orderPay(int id) { pay(0, id, 0, null, null, null); }
    /**
     * The price text becomes an int through cents: " 600 " gives 600, while "6.00" gives 0 because
     * parseInt rejects a decimal point.
     */
    public void orderPay(int id, String price) { pay(0, id, cents(price), null, null, null); }
    public void orderPay(int id, int time) { pay(0, id, 0, null, null, null); }
    /**
     * The parameter params hides the field of the same name: only the caller's map goes into the
     * order, one putLastWebUrl per key.
     */
    public void orderPay(int id, HashMap<String,String> params) {
        PayConfig order = order(0, id, 0, null, null, null);
        for (String key : params.keySet()) {
            order.putLastWebUrl(key, params.get(key));
        }
        payService().orderPay(order);
    }
    public void orderPay(int id, int time, String cpOrderId) { pay(0, id, 0, null, cpOrderId, null); }
    public void orderPay(int id, int price, String productName, String exchangeRatio, int forbidWx, String wxAppId, String cpOrderId, String callBackUrl) {
        pay(0, id, price, productName, cpOrderId, null);
    }
    /**
     * Unlike the other overloads, this one passes the caller's payType instead of 0.
     */
    public void orderPay(int payType, int id, String price, String productName, int forbidWx, String exchangeRatio, String wxAppId, String cpOrderId, String callBackUrl) {
        pay(payType, id, cents(price), productName, cpOrderId, null);
    }
    public void orderPay(int id, int wxPayTime, int alipayTime, String cpOrderId) { pay(0, id, 0, null, cpOrderId, null); }
    public void orderPay(HashMap<String,String> params) { payService().orderPay(new PayConfig(params)); }
    /**
     * Every value is read with getString, so numbers and nested objects reach the order as text.
     * Malformed JSON is logged and no order is placed.
     */
    public void orderPay(String json) {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            Logger2.e("GameSdk", "order is no JSON object: " + json);
            return;
        }
        orderPay(params);
    }
    /**
     * data goes into the order where the other overloads leave null.
     */
    public void orderPayWithType(int payType, int id, int price, String data) { pay(payType, id, price, null, null, data); }
    // The game's server keeps each order as it ends (OrderPayClient tells it); a paid order is shipped once. Its state
    // goes back to the game as a pay result (AdEvent 11), a paid order not yet shipped also as unshipped (AdEvent 26)
    public void checkOrderId(String orderId) {
        JSONObject answer = server("checkOrderId", orderId);
        // The status is the order's status field, or -1 when the answer has no order object; the
        // whole answer and the order id travel with it.
        EventBus.getDefault().post(new AdEvent(11, "", answer.has("order") ? answer.optJSONObject("order").optInt("status") : -1, answer.toString(), orderId));
    }
    public void replenishmentPayOrder() { getLostOrderData(); }
    public void updateOrderState(String orderId) { server("updateOrderState", orderId); }
    public void updateOrderStateV3(String orderId) { server("updateOrderStateV3", orderId); }
    public void getLostOrderData() {
        // Each unshipped order is posted separately as AdEvent 11, with its own status and
        // orderId.
        JSONArray orders = unshippedOrders();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.optJSONObject(i);
            EventBus.getDefault().post(new AdEvent(11, "", order.optInt("status"), order.toString(), order.optString("orderId")));
        }
    }
    public void getLostOrderDataV3() { getLostOrderData(); }
    // the default pay channel's fee list
    public void getProdouctData() { EventBus.getDefault().post(new AdEvent(23, "getProdouctData", 0, getDefaultFeeInfo())); }
    public void getProdouctDataV3() { getProdouctData(); }
    public void getOrderData(String orderId) { answer("getOrderData", server("getOrderData", orderId)); }
    public void getOrderDataV3(String orderId) { answer("getOrderDataV3", server("getOrderDataV3", orderId)); }
    public void getUnshippedOrderListInThread() {
        // Runs on TaskExecutor instead of the caller's thread; each order is posted as AdEvent 26
        // with its orderId and id.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JSONArray orders = unshippedOrders();
                for (int i = 0; i < orders.length(); i++) {
                    EventBus.getDefault().post(new AdEvent(26, orders.optJSONObject(i).optString("orderId"), orders.optJSONObject(i).optString("id")));
                }
            }
        });
    }
    public void showPayFailDialog() {
        // Builds the dialog on the activity, so it must be called on the main thread.
        new AlertDialog.Builder(activity).setMessage(R.string.pay_failed).setPositiveButton(android.R.string.ok, null).show();
    }
    // the game's own report of an order's end goes to the analytics
    public void reportPayResult(String orderId, int payType, int price, int result) {
        // All four values are sent as text under the pay_result event.
        HashMap<String, String> report = new HashMap<>();
        report.put("orderId", orderId);
        report.put("payType", String.valueOf(payType));
        report.put("price", String.valueOf(price));
        report.put("result", String.valueOf(result));
        EventReporter.logEventWithParams("pay_result", report);
    }
    public void openAuth() {
        activity.startActivity(new Intent(activity, AuthDialogActivity.class));
    }
    public void openActivityPage() { openPage("activity"); }
    public void openActivityWeb(String url, String title) {
        ActivityLauncher.getInstance().openWebView(activity, url, title, "");
    }
    public void openDialogWeb(String url, String title) { openActivityWeb(url, title); }
    public void openInnerUrl(String url) {
        ActivityLauncher.getInstance().launch(activity, url);
    }
    // the store page in the given market app, else in any
    public void openMarketPlus(String pkg, String market) {
        try {
            // setPackage limits the link to the named market app. If that app is missing,
            // openMarket lets any app take the link, and it swallows a failure of its own.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)).setPackage(market));
        } catch (ActivityNotFoundException e) {
            openMarket(pkg);
        }
    }
    public void openAppraise() { openMarket(context.getPackageName()); }
    public void openFeedback() { openPage("feedback"); }
    public void openFeedback(String content) { openPage("feedback", "content", content); }
    public void openFeedback(String content, String contact) { openPage("feedback", "content", content, "contact", contact); }
    public void openMoreGame() { openPage("moregame"); }
    public void openPrivacyPolicy() {
        // The privacy page uses showDelayedAd and the agreement pages use showAd, both with the
        // company index from the app settings.
        RemoteConfig.obtain().showDelayedAd(activity, ReportClient.get().getCompanyIndex());
    }
    public void openRank() { openPage("rank"); }
    public void openUserAgreement() {
        RemoteConfig.obtain().showAd(activity, ReportClient.get().getCompanyIndex());
    }
    public void openUserAgreementByWeb() { openUserAgreement(); }
    // the agreement page of no company (index 0)
    public void openUserAgreementNoCompany() { RemoteConfig.obtain().showAd(activity, 0); }
    public void openClientCenter(String userId, String url, boolean hideTitle) {
        // userId is added as a query parameter. hideTitle reaches openActivityWeb as its title
        // argument, in the text "true" or "false".
        openActivityWeb(Uri.parse(url).buildUpon().appendQueryParameter("userId", userId).toString(), String.valueOf(hideTitle));
    }
    public void openNewIntegralActivity(String param) { openPage("integral", "param", param); }
    public void openNewIntegralActivityV3(String param) { openNewIntegralActivity(param); }
    public void openIntegralActivity() { openPage("integral"); }
    public void downloadApp(String url) {
        DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest(url);
        // The APK MIME type lets the download manager treat the file as an installable package.
        request.setMimeType("application/vnd.android.package-archive");
        DownloadManager.getInstance(activity).enqueue(request);
    }
    public void openQuestionH5(String clientKey) { openPage("question", "clientKey", clientKey); }
    public void openSurveyH5(String clientKey) { openPage("survey", "clientKey", clientKey); }
    public void openQuestionnaire(String gameId) { openPage("questionnaire", "gameId", gameId); }
    public void openDB() { openPage("db"); }
    public void OpenWebGLGame(String gameId) { openPage("webgl", "gameId", gameId); }
    public void openExitGame() {
        // Does nothing when no exit callback is held.
        Runnable exit = ExitCallbackHolder.getInstance().getOpenExitGameCallback();
        if (exit != null) {
            exit.run();
        }
    }
    // The game's server's answers: a survey or question window (AdEvent 27, 13), the survey's version (16), the rest by name (23)
    public void closeAccount() { answer("closeAccount", server("closeAccount", DeviceInfo.getDeviceId())); }
    public void getSurveyWinConfig() {
        // Carries only the answer's show flag, which is false when the field is missing.
        EventBus.getDefault().post(new AdEvent(27, server("getSurveyWinConfig", DeviceInfo.getDeviceId()).optBoolean("show")));
    }
    public void getQuestionWinConfig() {
        JSONObject answer = server("getQuestionWinConfig", DeviceInfo.getDeviceId());
        // The flag goes as the text "1" or "0", together with the client key.
        EventBus.getDefault().post(new AdEvent(13, answer.optBoolean("show") ? "1" : "0", answer.optString("clientKey")));
    }
    public void getSurveyVerForNet() {
        JSONObject answer = server("getSurveyVerForNet", DeviceInfo.getDeviceId());
        EventBus.getDefault().post(new AdEvent(16, answer.optString("version"), answer.optString("clientKey")));
    }
    public void getBlackConfig(String key) { answer("getBlackConfig", server("getBlackConfig", key, DeviceInfo.getDeviceId())); }
    public void getMailConfig(String key) { answer("getMailConfig", server("getMailConfig", key)); }
    public void wordFilterUpdate() { answer("wordFilterUpdate", server("wordFilterUpdate")); }
    /**
     * Posts nothing; the stored text is read later through getXyxConfigString.
     */
    public void requestXyxConfig(String key) { xyxConfig = server("requestXyxConfig", key).optString("config"); }
    public void gameHolidays() { answer("gameHolidays", server("gameHolidays")); }
    // A notice at the given time (ms since 1970); a tap on it starts the game with the extras
    public void notifyNotification(final int id, final String content, long triggerTime, int type, final HashMap<String,String> extras) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, triggerTime, "notice " + id, new AlarmManager.OnAlarmListener() {
            @Override
            public void onAlarm() {
                NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Created on every alarm; creating a channel that already exists again does no
                // harm.
                notices.createNotificationChannel(new NotificationChannel("game", getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // Each extra is copied into the launch intent, so a tap on the notice starts the
                // game with them.
                for (String key : extras.keySet()) {
                    launch.putExtra(key, extras.get(key));
                }
                // The id serves both as the notification id and as the PendingIntent request code.
                // A later notice with the same id therefore replaces the earlier one, and notices
                // with different ids keep their own extras.
                notices.notify(id, new Notification.Builder(context, "game").setSmallIcon(R.drawable.iu3).setContentTitle(getAppName())
                        .setContentText(content).setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE)).build());
            }
        }, handler);
    }

    private XmlConfig feeInfo(int payType) {
        BasePay channel = PayChannelManager.getInstance().getPayChannel(payType);
        // An empty XmlConfig stands in for a missing channel, so callers always get an object to
        // query.
        return channel == null ? new XmlConfig() : channel.feeInfo;
    }

    // A web page of the game on the app's host (the agreement pages' host), opened as openActivityWeb opens one
    private void openPage(String page, String... query) {
        Uri.Builder url = Uri.parse(RemoteConfig.obtain().getHost()).buildUpon().appendPath(page);
        // query holds key and value pairs in turn. For example, openPage("feedback", "content",
        // "x", "contact", "y") opens host/feedback?content=x&contact=y. An odd count would read
        // past the end.
        for (int i = 0; i < query.length; i += 2) {
            url.appendQueryParameter(query[i], query[i + 1]);
        }
        openActivityWeb(url.toString(), "");
    }

    private int configInt(String key) {
        String value = getConfigValue(key);
        // Anything other than plain digits gives 0, including "-1", because isDigitsOnly rejects
        // the minus sign.
        return !value.isEmpty() && TextUtils.isDigitsOnly(value) ? Integer.parseInt(value) : 0;
    }

    private PaymentService payService() {
        // A new ServiceRegistry is made on each call, and the first PaymentService registered in
        // its map is used.
        return (PaymentService) new ServiceRegistry().getMap().get(PaymentService.class).get(0);
    }

    private PayConfig order(int payType, int id, int price, String name, String cpOrderId, String data) {
        // The fields map as follows: payType goes to setActive, id to setDescribe, price to
        // setGetOrEmpty, name to setBuildSignedQuery, cpOrderId to setAccountInfo, and data to
        // setCertificationCallback.
        PayConfig order = new PayConfig();
        order.setActive(payType);
        order.setDescribe(id);
        order.setGetOrEmpty(price);
        order.setBuildSignedQuery(name);
        order.setAccountInfo(cpOrderId);
        order.setCertificationCallback(data);
        return order;
    }

    private void pay(int payType, int id, int price, String name, String cpOrderId, String data) {
        payService().orderPay(order(payType, id, price, name, cpOrderId, data));
    }

    // a price the game gives as text, in cents; 0 where it is no number
    private static int cents(String price) {
        try {
            // A null price fails in trim with a NullPointerException, and that is a
            // RuntimeException too, so it also gives 0.
            return Integer.parseInt(price.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String userInfo(CallbackResult user) {
        JSONObject info = new JSONObject();
        try {
            // The result's data, message and status become uid, nickname and sessionId.
            info.put("uid", user.data).put("nickname", user.message).put("sessionId", user.status);
        } catch (JSONException ignored) {
        }
        return info.toString();
    }

    // Ads: the game's positions, which the mediation core loads, opens and answers for (AdStatusEvent, AdEvent 21)

    private static app.ads.mediation.core.AdRegistry ads() {
        return app.ads.mediation.core.AdRegistry.getInstance();
    }

    public boolean isAdReady(String adType) {
        return ads().isAdReady(activity, adType);
    }

    public boolean isAdTypeExist(String adType) {
        return ads().isAdTypeExist(adType);
    }

    public boolean isAdBeOpenInLevel(String adType, int level) {
        return ads().isAdBeOpenInLevel(adType, level);
    }

    public void openAd(String adType) {
        ads().openAd(activity, adType);
    }

    // Where the game places the ad, for the ad's own layout
    public void openAd(String adType, int posInfo, int one, int two, int three) {
        // The four numbers become text under pos_info, place_1, place_2 and place_3.
        openAd(adType, place("pos_info", posInfo, "place_1", one, "place_2", two, "place_3", three));
    }

    // A native ad at this place of the screen (px)
    public void openYsAd(String adType, int x, int width, int height) {
        openAd(adType, place("x", x, "width", width, "height", height));
    }

    public void openYsAdLimitSize(String adType, int x, int y, int width, int height, int limitSize) {
        openAd(adType, place("x", x, "y", y, "width", width, "height", height, "limit_size", limitSize));
    }

    private void openAd(String adType, HashMap<String, String> place) {
        ads().openAd(activity, adType, place);
    }

    private static HashMap<String, String> place(Object... pairs) {
        HashMap<String, String> place = new HashMap<>();
        // Keys and values alternate, and each value becomes decimal text: place("x", 10, "width",
        // 300) gives {x=10, width=300}.
        for (int i = 0; i < pairs.length; i += 2) {
            place.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return place;
    }

    public void closeAd(String adType) {
        ads().closeAd(activity, adType);
    }

    public void showMsgAD(String position, String type) {
        // Opens the message ad by position alone.
        ads().showMessageAd(activity, position);
    }

    public void closeMSGAD(String position) {
        // Goes through the same closeAd call as closeAd(adType), with the position in place of the
        // ad type.
        ads().closeAd(activity, position);
    }

    public void openAutoPos(String position) {
        ads().openAutoPos(activity, position);
    }

    public void closeAutoPos(String position) {
        ads().closeAutoPos(activity, position);
    }

    public void updateADCfg() {
        ads().updateConfig();
    }

    public int getBannerHeight(String position) {
        return ads().getBannerHeight(activity, position);
    }

    public String getAdPositionParam(String position, String key) {
        return ads().getAdPositionParam(position, key);
    }

    public int getVideoLimitOpenNum() {
        return ads().getVideoLimitOpenNum();
    }

    // A mini-game ad's click or exposure, and a media exposure, go to the analytics
    public void xyxAdClickExposure(boolean click, String positionId) {
        // The position id serves as the event id, with the label click or exposure.
        EventReporter.eventWithLabel(positionId, click ? "click" : "exposure");
    }

    public void exposure(String eventId, String widgetId) {
        EventReporter.eventWithLabel(eventId, widgetId);
    }

    // Social sign-in and share go to the social agent of the type (com.torletor.sdk.manager.SocialManager); its
    // answer goes to the listener, or back to the game

    private static framework.core.callback.ResultCallback socialAnswer(final ResultListener listener) {
        return new framework.core.callback.ResultCallback() {
            @Override
            public void onResult(ResultInfo info) {
                // Success means a non-null info with code 0. The message is the info's data map as
                // JSON text, or an empty string for a null info.
                listener.onResult(info != null && info.getCode() == 0, info == null ? "" : new JSONObject(info.getData()).toString());
            }
        };
    }

    // Sign-in of the pay channel of this type (the Mi channel, 106) where there is one, else of the social agent
    public void login(int type, ResultListener listener) {
        // payLogin reports whether the pay channel takes this type; only when it does not is the
        // social agent asked.
        if (!payLogin(type, listener)) {
            SocialManager.getInstance().login(type, socialAnswer(listener));
        }
    }

    private boolean payLogin(int type, final ResultListener listener) {
        // The boolean return says whether a pay channel handled the sign-in; its callbacks turn
        // into the listener's success flag and message.
        return payService().login(type, new PaymentProvider.PayCallback() {
            @Override
            public void onFailure(int code, String message) {
                listener.onResult(false, message);
            }

            @Override
            public void onSuccess(String message) {
                listener.onResult(true, message);
            }
        });
    }

    // The pay channel's user info is the signed-in player's; a social agent's is asked for once signed in
    public void loginAndGetUserInfo(final int type, final ResultListener listener) {
        boolean pay = payLogin(type, new ResultListener() {
            @Override
            public void onResult(boolean success, String msg) {
                CallbackResult user = UserSession.getInstance().getResult();
                // On success the user info comes from UserSession's current result. A missing
                // result, or a failure, passes the channel's message instead.
                listener.onResult(success, success && user != null ? userInfo(user) : msg);
            }
        });
        if (pay) {
            return;
        }
        SocialManager.getInstance().login(type, new framework.core.callback.ResultCallback() {
            @Override
            public void onResult(ResultInfo info) {
                // A failed sign-in is answered at once. A successful one asks for the user info,
                // whose answer is the only one the listener gets, so the listener is called once
                // either way.
                if (info == null || info.getCode() != 0) {
                    socialAnswer(listener).onResult(info);
                } else {
                    SocialManager.getInstance().updateUserInfo(type, socialAnswer(listener));
                }
            }
        });
    }

    public void getUserInfo(int type, ResultListener listener) {
        SocialManager.getInstance().updateUserInfo(type, socialAnswer(listener));
    }

    public void getWeChatInfo(int type) {
        HashMap<String, String> info = SocialManager.getInstance().getUserInfo(type);
        // AdEvent 1 carries whether the agent has user info, together with that info as JSON or an
        // empty string.
        EventBus.getDefault().post(new AdEvent(1, info != null, info == null ? "" : new JSONObject(info).toString()));
    }

    public boolean isSupportSocialAgent(int type) {
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    public void share(HashMap<String,String> params) {
        SocialManager.getInstance().share(params);
    }

    // An invite through the default platform's agent
    public void inviteShare() {
        // Nothing happens when there is no default agent, and the invite's result is only logged,
        // never sent to the game.
        SocialAgent agent = SocialManager.getInstance().getDefaultAgent();
        if (agent != null) {
            agent.invite(new HashMap<String, String>(), socialAnswer(new ResultListener() {
                @Override
                public void onResult(boolean success, String msg) {
                    Logger2.trackValue(Logger2.DEF_TAG, "invite " + success + " " + msg);
                }
            }));
        }
    }

    // Mini programs and customer service are the WeChat agent's (type 1)
    public void openMiniProgram(String appid, String path) {
        SocialManager.getInstance().launchMiniProgram(1, appid, path);
    }

    public void openWxCustomer(String words, String type, ResultListener listener) {
        SocialManager.getInstance().openWxCustomer(words, type, socialAnswer(listener));
    }

    // Opens the real-name registration page; the name it registers goes back to the game as the certification's answer
    public void certification(String name, String idNo) {
        // The page opens in mode 0; its callback's message goes to the game as AdEvent 24.
        AccountApi.getApi().show(0, new app.core.base.common.api.ads.listener.ResultListener() {
            @Override
            public void onResult(int code, String message) {
                EventBus.getDefault().post(new AdEvent(24, message));
            }
        });
    }

    // The ID check answers its OK text (the last one it returns, hidden as its error texts are) for a valid number
    public boolean identityCardVerification(String idCard) {
        return IdNumberValidator.validateIdNumber(idCard).equals(ConfigManager.decode(new byte[]{}, 184));
    }

    // A code goes to the CD-key client (app.cdkey.CDKeyManager), which answers the game (AdEvent 14)
    public void useCDKey(String cdKey) {
        CDKeyManager.getInstance().redeem(context, cdKey);
    }

    // A code's record from the CD-key server, as a JsonRecord, goes back to the game (AdEvent 14)
    public void getDhmInfo(String key) {
        try {
            // The request carries the package name and the code. Every field of the record is
            // copied into the JsonRecord, and the event's status is "0" when the record has fields
            // and "1" when it is empty.
            JSONObject record = CDKeyServer.info(new JSONObject().put("app", context.getPackageName()).put("code", key));
            HashMap<String, Object> fields = new HashMap<>();
            for (Iterator<String> names = record.keys(); names.hasNext(); ) {
                String name = names.next();
                fields.put(name, record.get(name));
            }
            EventBus.getDefault().post(new AdEvent(14, record.length() > 0 ? "0" : "1", key, new JsonRecord(fields).toString()));
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, so it reaches the caller instead of being
            // answered.
            throw new IllegalStateException(e);
        }
    }

    public boolean CDKeyIsSupport() {
        // Both checks answer the same thing: whether CDKeyClientHolder.info is set.
        return CDKeyClientHolder.info != null;
    }

    public boolean redeemEnable() {
        return CDKeyClientHolder.info != null;
    }

    // The update prompt (PromptHost), from the update fields of the remote game config

    public void getVerForNet() {
        PromptHost.getInstance().check(activity);
    }

    public String getUpdateInfo() {
        // An empty string means no update info is known; otherwise the five update fields go back
        // as one JSON object.
        UpdateInfo info = PromptHost.getInstance().getInfo();
        if (info == null) {
            return "";
        }
        try {
            return new JSONObject().put("versionName", info.getVersionName()).put("versionCode", info.getVersionCode())
                    .put("description", info.getDescription()).put("downloadUrl", info.getDownloadUrl())
                    .put("force", info.isForce()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public void setForceUpdate(boolean force) {
        PromptHost.getInstance().setForce(force);
    }

    public void hideUpdateWin() {
        PromptHost.getInstance().setHidden(true);
    }

    // The activity notice (app.notice.NoticePopup); the game and login notices from the notice server are the
    // startup popups (app.game.launch.popup.model.StartupPopups)

    public void openActivityNotice() {
        try {
            NoticePopup.getInstance().load(activity);
        } catch (InterruptedException e) {
            // The interrupt flag is set again, so the caller's thread still sees the interruption.
            Thread.currentThread().interrupt();
        }
    }

    public void getGameNoticeConfig() {
        popupNotice("game");
    }

    public void getLoginNoticeConfig() {
        popupNotice("login");
    }

    private void popupNotice(String kind) {
        try {
            // kind is "game" or "login"; the server's whole answer goes to the startup popups as
            // text.
            JSONObject notice = NoticeServer.request(new JSONObject().put("app", context.getPackageName()).put("kind", kind));
            StartupPopups.getInstance().proceed(notice.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // The remote game config (com.oxelmf.settings.RemoteConfig)

    public String getConfigValue(String key) {
        return com.oxelmf.settings.RemoteConfig.getConfigValue(key);
    }

    public String getConfigVigameValue(String name) {
        return com.oxelmf.settings.RemoteConfig.fetchConfig(name);
    }

    public String getCustomSwitch(String key) {
        return com.oxelmf.settings.RemoteConfig.fetchRemote(key);
    }

    // The game's server (a stand-in in stubs/) answers these; the answer goes back to the game as the AdEvent of its kind

    private JSONObject server(String api, Object... args) {
        // A new JSONObject is built from params on each call, so the request carries the settings
        // as they stand at that moment.
        return GameServer.call(api, new JSONObject(params), args);
    }

    // the serial numbers and id that the server gives this install
    private JSONObject install() {
        // Registers this install with the device id and the resolved channel, and returns the
        // answer's install object.
        return server("register", DeviceInfo.getDeviceId(), DeviceInfo.resolveChannel()).optJSONObject("install");
    }

    private JSONArray unshippedOrders() {
        return server("unshippedOrders").optJSONArray("orders");
    }

    // an answer that goes back to the game under the name of its call
    private void answer(String name, JSONObject answer) {
        // A missing code field becomes 0.
        EventBus.getDefault().post(new AdEvent(23, name, answer.optInt("code"), answer.toString()));
    }

    private void postAnswer(int kind, int type, JSONObject answer) {
        // kind names the family of calls (7 cash, 8 invite, 12 chat, 15 pvp) and type the call
        // within it. For example, netCashGetCoins posts AdEvent(7, 5, code as text, answer), and
        // the code defaults to "0".
        EventBus.getDefault().post(new AdEvent(kind, type, String.valueOf(answer.optInt("code")), answer.toString()));
    }

    public void netCashLogin() {
        postAnswer(7, 1, server("netCashLogin"));
    }

    public void netCashGetUserInfo(String action, String callBackUrl) {
        postAnswer(7, 2, server("netCashGetUserInfo", action, callBackUrl));
    }

    public void netCashWXLogin(String appId, String secret, String code, String callBackUrl) {
        postAnswer(7, 3, server("netCashWXLogin", appId, secret, code, callBackUrl));
    }

    public void netCashBindWX(String appId, String secret, String code, String callBackUrl) {
        postAnswer(7, 4, server("netCashBindWX", appId, secret, code, callBackUrl));
    }

    public void netCashGetCoins() {
        postAnswer(7, 5, server("netCashGetCoins"));
    }

    public void netCashGetPiggly() {
        postAnswer(7, 6, server("netCashGetPiggly"));
    }

    public void netCashGetPigglyInfo() {
        postAnswer(7, 7, server("netCashGetPigglyInfo"));
    }

    /**
     * The float amount is passed to the server as it is, with no rounding.
     */
    public void netCashCustomWithDraw(String withDrawId, float realCash) {
        postAnswer(7, 8, server("netCashCustomWithDraw", withDrawId, realCash));
    }

    public void netCashLimitWithdraw(String withDrawId, int cash, float coins) {
        postAnswer(7, 9, server("netCashLimitWithdraw", withDrawId, cash, coins));
    }

    public void netCashWithdraw(String withDrawId, int cash, float coins) {
        postAnswer(7, 10, server("netCashWithdraw", withDrawId, cash, coins));
    }

    public void netCashGetWithDrawConfig() {
        postAnswer(7, 11, server("netCashGetWithDrawConfig"));
    }

    public void netCashBindAL(String authCode) {
        postAnswer(7, 12, server("netCashBindAL", authCode));
    }

    public void netCashWithDrawCoins(String withDrawId, int cash, float coins) {
        postAnswer(7, 13, server("netCashWithDrawCoins", withDrawId, cash, coins));
    }

    public void netCashGetNewWithDraw(String a, String b, float coins) {
        postAnswer(7, 14, server("netCashGetNewWithDraw", a, b, coins));
    }

    public void netCashGetRequireWithDraw(String a, String b, int cash) {
        // This overload and the next share one server api name; the game tells their answers apart
        // only by type, 15 for the int cash and 16 for the float coins.
        postAnswer(7, 15, server("netCashGetRequireWithDraw", a, b, cash));
    }

    public void netCashGetRequireWithDraw(String a, String b, float coins) {
        postAnswer(7, 16, server("netCashGetRequireWithDraw", a, b, coins));
    }

    public void netCashGetRecordRequire(String a) {
        postAnswer(7, 17, server("netCashGetRecordRequire", a));
    }

    public void netCashEnterWallet() {
        postAnswer(7, 18, server("netCashEnterWallet"));
    }

    public void netCashQuickAward(int a, String b, int c) {
        postAnswer(7, 19, server("netCashQuickAward", a, b, c));
    }

    public void netCashAwardCoins(int coins) {
        postAnswer(7, 20, server("netCashAwardCoins", coins));
    }

    public void cashMoney(int type, String a, String b, float money, int c) {
        JSONObject answer = server("cashMoney", type, a, b, money, c);
        // Cash answers use kind 5 with the numeric code and 0, not the typed postAnswer form.
        EventBus.getDefault().post(new AdEvent(5, answer.optInt("code"), 0, answer.toString()));
    }

    public void getCashConfig() {
        JSONObject answer = server("getCashConfig");
        EventBus.getDefault().post(new AdEvent(5, answer.optInt("code"), 0, answer.toString()));
    }

    public void inviteLogin() {
        postAnswer(8, 1, server("inviteLogin"));
    }

    public void inviteGetRankInfo() {
        postAnswer(8, 2, server("inviteGetRankInfo"));
    }

    public void inviteVisit() {
        postAnswer(8, 3, server("inviteVisit"));
    }

    public void invitePassReport(int level) {
        postAnswer(8, 4, server("invitePassReport", level));
    }

    public void inviteADReport(int count) {
        postAnswer(8, 5, server("inviteADReport", count));
    }

    public void inviteWithDraw(int type, float money) {
        postAnswer(8, 6, server("inviteWithDraw", type, money));
    }

    public void inviteBindWX(String appId, String secret, String code, String callBackUrl) {
        postAnswer(8, 7, server("inviteBindWX", appId, secret, code, callBackUrl));
    }

    public void getInviteInfo() {
        postAnswer(8, 8, server("getInviteInfo"));
    }

    public void getInviteDrawList(int page, int size) {
        postAnswer(8, 9, server("getInviteDrawList", page, size));
    }

    public void getInviteDevoteList(int page, int size) {
        postAnswer(8, 10, server("getInviteDevoteList", page, size));
    }

    public void getHbGroupMsg(int type, String data) {
        postAnswer(12, 1, server("getHbGroupMsg", type, data));
    }

    public void getChatList() {
        postAnswer(12, 2, server("getChatList"));
    }

    public void pvpLogin(String a, String b, String c) {
        postAnswer(15, 1, server("pvpLogin", a, b, c));
    }

    public void pvpBindWX(String a, String b, String c) {
        postAnswer(15, 2, server("pvpBindWX", a, b, c));
    }

    public void pvpGameStart(String a) {
        postAnswer(15, 3, server("pvpGameStart", a));
    }

    public void pvpReceiveAward(String a) {
        postAnswer(15, 4, server("pvpReceiveAward", a));
    }

    public void pvpWithDraw(String a) {
        postAnswer(15, 5, server("pvpWithDraw", a));
    }

    public void pvpWithDrawList(int page, int size) {
        postAnswer(15, 6, server("pvpWithDrawList", page, size));
    }

    public void pvpAdReport(int count) {
        postAnswer(15, 7, server("pvpAdReport", count));
    }

    public void pvpTicketReport(int a, int b) {
        postAnswer(15, 8, server("pvpTicketReport", a, b));
    }

    public void reportUserData(String data) {
        JSONObject answer = server("reportUserData", data);
        // Posts the same event that answer("reportUserData", answer) would.
        EventBus.getDefault().post(new AdEvent(23, "reportUserData", answer.optInt("code"), answer.toString()));
    }

    public void getReportUserData() {
        JSONObject answer = server("getReportUserData");
        EventBus.getDefault().post(new AdEvent(23, "getReportUserData", answer.optInt("code"), answer.toString()));
    }

    public void getAccountLevel() {
        // AdEvent 28 carries only the answer's text, with no code.
        EventBus.getDefault().post(new AdEvent(28, server("getAccountLevel").toString()));
    }

    public void getIntegralData() {
        EventBus.getDefault().post(new AdEvent(6, "getIntegralData", server("getIntegralData").toString()));
    }

    public void reportIntegral(String data) {
        // The answer is dropped, so the game hears nothing back; the same holds for each server
        // call from here to the end of the class.
        server("reportIntegral", data);
    }

    public void gameSystemBind(String userId, String bindName, String bindId, String gameName, String gameVer, int bindType) {
        server("gameSystemBind", userId, bindName, bindId, gameName, gameVer, bindType);
    }

    public void gameSystemLogin(int code, String a, String b, String c, String d, int lv, int kill, int progress, int score, HashMap<String,String> data, String gameName, String gameVer, String url) {
        server("gameSystemLogin", code, a, b, c, d, lv, kill, progress, score, data, gameName, gameVer, url);
    }

    public void gameSystemLogin(int code, String a, String b, String c, String d, int lv, int kill, int progress, int score, String data, String gameName, String gameVer, String url) {
        // This overload differs from the one above only in passing the game data as a String
        // instead of a map; the server receives it in the same place.
        server("gameSystemLogin", code, a, b, c, d, lv, kill, progress, score, data, gameName, gameVer, url);
    }

    public void gameSystemReport(int code, String userId, int lv, int kill, int progress, HashMap<String,String> data, String a, String b) {
        server("gameSystemReport", code, userId, lv, kill, progress, data, a, b);
    }

    public void gameSystemReport(int code, String userId, int lv, int kill, int progress, String a, String b, String url) {
        server("gameSystemReport", code, userId, lv, kill, progress, a, b, url);
    }

    public void sumbitRankData(String a, int b, int c, int d, int e) {
        server("sumbitRankData", a, b, c, d, e);
    }

    public void reportUserGameInfo(String a, String b, int c, String d, String e, String f, int g, int h, String i) {
        server("reportUserGameInfo", a, b, c, d, e, f, g, h, i);
    }

    public void reportBalance(int type, int num) {
        server("reportBalance", type, num);
    }

    public void kafkaReport(int type, String data) {
        server("kafkaReport", type, data);
    }

    public void getUserSysInfo(String func) {
        server("getUserSysInfo", func);
    }

    public void reportAbTestAction(String type) {
        server("reportAbTestAction", type);
    }

    public void pullLaunchAppList(String data) {
        server("pullLaunchAppList", data);
    }
}
