/*
 * Stand-in for the Game Center app's sign-in and billing service, which cannot be had (the app is not on this
 * machine). It connects any game that names itself, signs in one player of its own, answers every payment
 * unpaid (-18003) and logs the anti-addiction switches it is told. A host that binds it to the SDK (StartApp, the
 * tests) plays the Game Center app's part.
 */
package com.xiaomi.gamecenter.host;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class GameCenterService extends IGameCenterSDK.Stub {

    private static final String TAG = "GameCenter";

    private final String playerUid = String.valueOf(100000 + new Random().nextInt(900000));
    private final Map<String, SDKConnection.Callback> callbacks = new HashMap<>();

    @Override
    public int ConnServiceNew(MiAppInfo appInfo, String clientInfo) {
        return appInfo != null && !TextUtils.isEmpty(clientInfo) ? 0 : 1;
    }

    @Override
    public void registCallback(SDKConnection.Callback callback, String clientInfo) {
        callbacks.put(clientInfo, callback);
    }

    @Override
    public ErrorInfo getLastConnectError(String appId) {
        return null;
    }

    @Override
    public LoginResult miLogin(String version, String account, Bundle extras) {
        MiAccountInfo player = new MiAccountInfo(playerUid, "Player " + playerUid, UUID.randomUUID().toString());
        Log.i(TAG, "signed in player " + playerUid);
        return new LoginResult(0, player);
    }

    @Override
    public int miUniPay(MiBuyInfo info, String version, String account) {
        Log.i(TAG, "order " + info.getCpOrderId() + " of " + info.getCount() + " x " + info.getProductCode() + ": not paid");
        return -18003;
    }

    @Override
    public void disableAnti(String packageName, boolean disable) {
        Log.i(TAG, "anti-addiction watch over " + packageName + (disable ? " off" : " on"));
    }

    @Override
    public void disableHeartBeatReport(String packageName, boolean disable) {
        Log.i(TAG, "play-time heartbeat of " + packageName + (disable ? " off" : " on"));
    }
}
