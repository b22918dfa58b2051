/*
 * Adapts the AnalyticsPlugin callbacks onto the Umeng SDK. applicationOnCreate pre-initialises
 * Umeng with an app key and a channel, and init runs the tracker setup once and sets the inited
 * flag. Later calls forward to MobclickAgent for sessions, pages, events and profiles, or to
 * UMGameAgent for levels, payments and items. Among the forwarding methods, only onResume, onPause
 * and onDestroy check inited; the rest call the SDK directly, so applicationOnCreate and init
 * should run before any events are sent.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.sdk.analytics.AnalyticsPlugin;
import app.logging.Logger2;
import app.asset.crypto.MetaDataReader;

public class UmengAnalytics extends AnalyticsPlugin {

	public static final String TAG = null;
	/**
	 * Set by the first init call and never cleared; it gates the lifecycle forwarders so that
	 * Umeng session calls are skipped before setup.
	 */
	private boolean inited = false;

	/**
	 * Runs UmengTracker.init only on the first call; later calls skip the setup and still return
	 * true.
	 */
	@Override
	public boolean init(Context context) {
		if (!inited) {
			app.analytics.UmengTracker.init(context);
		}
		inited = true;
		return true;
	}

	/**
	 * Returns a two-slot array holding the general device id, then the MAC. A slot stays null when
	 * context is null or when a DeviceConfig call throws, because the exception is swallowed and
	 * any slot filled before it is kept.
	 */
	public static String[] getTestDeviceInfo(Context context) {
		String[] deviceInfo = new String[2];
		try {
			if (context != null) {
				deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
				deviceInfo[1] = DeviceConfig.getMac(context);
			}
		} catch (Exception e) {

		}
		return deviceInfo;
	}

	@Override
	public void applicationAttachBaseContext(Application application) {}

	@Override
	public void applicationOnCreate(Application application) {
		// The meta-data name comes from decryptString. Its result is passed to
		// MetaDataReader.container, whose return value is used as the Umeng app key.
		String appKeyName = app.crypto.codec.text.strings.StringDecryptKt.decryptString(new byte[]{}, 206);
		String appKey = MetaDataReader.container(application, appKeyName);

		UMConfigure.preInit(application, appKey, DeviceInfo.resolveChannel());
	}

	@Override
	public void onResume(Activity activity) {
		if (!inited) {
			return;
		}
		MobclickAgent.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		if (!inited) {
			return;
		}
		MobclickAgent.onPause(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		if (!inited) {
			return;
		}
		// Activity teardown is reported to Umeng as a process kill through onKillProcess.
		MobclickAgent.onKillProcess(activity);
	}

	@Override
	public void onPageStart(String pageName) {
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPageEnd(String pageName) {
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void event(Context context, String eventId) {
		// Routes through the map overload with a null map, so events with only an id also get the
		// common parameters from buildCommonParams and are logged.
		event(context, eventId, (HashMap<String, String>) null);
	}

	@Override
	public void event(Context context, String eventId, HashMap<String, String> map) {
		// The outgoing map is whatever buildCommonParams returns for the caller's map. It is
		// raw-typed because the parseInt step below stores an Integer value alongside the String
		// values.
		HashMap hashMap = app.analytics.UmengTracker.buildCommonParams(map);
		String tag = app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 21);
		Logger2.trackValue(tag, app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 38) + eventId + app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 115) + hashMap);
		// For one specific event, a string parameter is replaced by its integer form
		if (TextUtils.equals(eventId, app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 1))) {
			if (hashMap.containsKey(app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 150))) {
				// If the value is missing or not numeric, parseInt throws, the stack trace is
				// printed, and the event is still sent; an entry removed just before the failure
				// stays removed.
				try {
					String valueStr = (String) hashMap.get(app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 191));
					hashMap.remove(app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 4));
					hashMap.put(app.crypto.codec.text.strings.StringDecryptKt.decryptString(new byte[]{}, 62), Integer.parseInt(valueStr));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		// An empty map is sent to Umeng as null rather than as an empty map.
		if (hashMap.size() == 0) {
			MobclickAgent.onEventObject(context, eventId, null);
		} else {
			MobclickAgent.onEventObject(context, eventId, hashMap);
		}
	}

	@Override
	public void event(Context context, String key, String value) {
		// The key serves as both the event id and the only parameter name. For example, event(ctx,
		// "a", "b") sends event a with {a=b} plus the common parameters.
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put(key, value);
		event(context, key, hashMap);
	}

	@Override
	public void eventValue(Context context, String key, HashMap<String, String> map, int value) {
		// Unlike event, this passes the map straight to Umeng, without common parameters or
		// logging.
		MobclickAgent.onEventValue(context, key, map, value);
	}

	@Override
	public void onCreate(Activity activity) {

	}

	@Override
	public void profileSignIn(String uid) {
		MobclickAgent.onProfileSignIn(uid);
	}

	@Override
	public void profileSignIn(String provider, String uid) {
		MobclickAgent.onProfileSignIn(provider, uid);
	}

	@Override
	public void profileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	@Override
	public void setDebugMode(boolean isDebugMode) {}

	@Override
	public void setFirstLaunchEvent(Context context, List<String> eventNameList) {
		MobclickAgent.setFirstLaunchEvent(context, eventNameList);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

	@Override
	public void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}

	@Override
	public void finishLevel(String level, String detail) {
		// Only the level reaches UMGameAgent; the detail argument is not forwarded.
		UMGameAgent.finishLevel(level);
	}

	@Override
	public void failLevel(String level, String detail) {
		UMGameAgent.failLevel(level);
	}

	@Override
	public void pay(double money, double coins, int source) {
		// The source is remapped by convertPayType before it reaches Umeng.
		UMGameAgent.pay(money, coins, convertPayType(source));
	}

	@Override
	public void pay(double cash, String item, int amount, double price, int source ) {
		UMGameAgent.pay(cash, item, amount, price, convertPayType(source));
	}

	@Override
	public void buy(String itemId, int amount, double price) {
		UMGameAgent.buy(itemId, amount, price);
	}

	@Override
	public void use(String itemId, int amount, double price) {
		UMGameAgent.use(itemId, amount, price);
	}

	@Override
	public void bonus(String itemId, int amount, double price, int bonusId) {
		UMGameAgent.bonus(itemId, amount, price, bonusId);
	}

	@Override
	public void bonus(double coins, int source) {
		// Here the source is passed through as given, not through convertPayType.
		UMGameAgent.bonus(coins, source);
	}

	@Override
	public void setPlayerLevel(int level) {
		UMGameAgent.setPlayerLevel(level);
	}

	@Override
	public void setOpenGLContext(GL10 gl) {

	}

	private static final int TYPE_01 = 20;
	private static final int TYPE_02 = 50;

	// Maps the caller's payment source into Umeng's range; anything else falls back to 1
	private static int convertPayType(int source) {
		// For example, source 5 gives 25 and source 120 gives 70, while 0, 30 or 150 keep the
		// default 1. The two accepted input bands map to 21–49 and 50–99, so the final range test
		// passes for both.
		int result = 1;
		if (source >= 1 && source <= 29) {
			result = source + TYPE_01;
		} else if (source >= 100 && source < 150) {
			result = source - 100 + TYPE_02;
		}
		return (result > 0 && result < 100) ? result : 1;
	}

}
