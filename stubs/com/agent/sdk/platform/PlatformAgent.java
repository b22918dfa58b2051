/*
 * Stand-in for a social platform's agent (the WeChat-type agent, type 1), whose platform SDK and app cannot be had:
 * a sign-in service that signs the player in at once under an id of its own for this device, keeps the user info it is
 * given, and answers share, invite and the rest with what it was asked. Each call is written to the log under "Social".
 */
package com.agent.sdk.platform;

import android.content.Context;
import android.util.Log;

import com.agent.sdk.api.SocialAgent;

import java.util.HashMap;
import java.util.UUID;

import framework.core.callback.ResultCallback;
import framework.core.callback.ResultInfo;

public class PlatformAgent extends SocialAgent {

    private boolean inited;
    private ResultInfo login;
    private final HashMap<String, String> user = new HashMap<>();

    @Override
    public void init(Context context, Runnable onReady) {
        inited = true;
        onReady.run();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean isLogined() {
        return login != null;
    }

    @Override
    public void login(ResultCallback callback) {
        if (login == null) {
            user.put("openid", UUID.randomUUID().toString());
            login = new ResultInfo(0, new HashMap<>(user));
        }
        Log.d("Social", "login " + login.getData());
        callback.onResult(login);
    }

    @Override
    public void login(int loginType, ResultCallback callback) {
        login(callback);
    }

    @Override
    public void logout() {
        Log.d("Social", "logout");
        login = null;
    }

    @Override
    public ResultInfo getLoginResult() {
        return login;
    }

    @Override
    public ResultInfo getUserInfo() {
        return login == null ? null : new ResultInfo(0, new HashMap<>(user));
    }

    @Override
    public void setUserInfo(HashMap<String, String> info) {
        user.putAll(info);
    }

    @Override
    public void updateUserInfo(ResultCallback callback) {
        callback.onResult(login == null ? new ResultInfo(1, new HashMap<String, String>()) : getUserInfo());
    }

    @Override
    public void updateUserInfo(ResultCallback callback, int channel) {
        updateUserInfo(callback);
    }

    @Override
    public void share(HashMap<String, String> info, ResultCallback callback) {
        Log.d("Social", "share " + info);
        callback.onResult(new ResultInfo(0, info));
    }

    @Override
    public void invite(HashMap<String, String> info, ResultCallback callback) {
        Log.d("Social", "invite " + info);
        callback.onResult(new ResultInfo(0, info));
    }

    @Override
    public boolean inviteEnable() {
        return true;
    }

    @Override
    public void askPeopleForSomething(int requestCode, String[] playerIds, String title, String content, ResultCallback callback) {
        Log.d("Social", "ask " + String.join(",", playerIds) + " " + title);
        callback.onResult(new ResultInfo(0, new HashMap<String, String>()));
    }

    @Override
    public void launchMiniProgram(String appId, String path) {
        Log.d("Social", "mini program " + appId + " " + path);
    }

    @Override
    public void openApplication() {
        Log.d("Social", "open app");
    }

    @Override
    public void openWxCustomer(String userName, String path, ResultCallback callback) {
        Log.d("Social", "customer service " + userName + " " + path);
        HashMap<String, String> data = new HashMap<>();
        data.put("userName", userName);
        data.put("path", path);
        callback.onResult(new ResultInfo(0, data));
    }
}
