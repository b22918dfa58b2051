package com.milevio.bridge;

import android.text.TextUtils;

import com.game.analytics.agent.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.env.agreement.ApplicationHolder;

/**
 * 统计上报：事件、关卡、付费、物品及用户行为
 */
public final class EventReporter {

    /**
     * 报告简单事件
     * @param eventName 事件名称
     */
    public static void logEvent(String eventName) {
        Analytics.getInstance().event(ApplicationHolder.getInstance().getContext(), eventName);
    }

    /**
     * 带标签的事件
     * @param eventName 事件名称
     * @param label 事件标签
     */
    public static void eventWithLabel(String eventName, String label) {
        Analytics.getInstance().event(ApplicationHolder.getInstance().getContext(), eventName, label);
    }

    /**
     * 带数值的事件
     * @param eventName 事件名称
     * @param params 事件参数
     * @param value 事件数值
     */
    public static void logValueEvent(String eventName, HashMap<String, String> params, int value) {
        Analytics.getInstance().eventValue(ApplicationHolder.getInstance().getContext(), eventName, params, value);
    }

    /**
     * 带参数的事件记录
     * @param eventName 事件名称
     * @param params 事件参数
     */
    public static void logEventWithParams(String eventName, HashMap<String, String> params) {
        Analytics.getInstance().event(ApplicationHolder.getInstance().getContext(), eventName, params);
    }

    /**
     * 记录JSON格式参数的事件，参数为空时不上报
     * @param eventName 事件名称
     * @param params JSON格式的参数
     */
    public static void eventWithJsonParams(String eventName, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        HashMap<String, String> map = parseJsonToMap(params);
        Analytics.getInstance().event(ApplicationHolder.getInstance().getContext(), eventName, map);
    }

    /**
     * 开始游戏关卡
     * @param levelName 关卡名称
     */
    public static void startLevel2(String levelName) {
        Analytics.getInstance().startLevel(levelName);
    }

    /**
     * 完成游戏关卡
     * @param levelName 关卡名称
     * @param levelResult 关卡结果标识
     */
    public static void finishLevelWithResult(String levelName, String levelResult) {
        Analytics.getInstance().finishLevel(levelName, levelResult);
    }

    /**
     * 游戏关卡失败
     * @param levelName 关卡名称
     * @param errorInfo 失败信息
     */
    public static void failLevel2(String levelName, String errorInfo) {
        Analytics.getInstance().failLevel(levelName, errorInfo);
    }

    /**
     * 报告付费行为
     */
    public static void recordPayment(double amount, double count, int source) {
        Analytics.getInstance().pay(amount, count, source);
    }

    /**
     * 带物品信息的详细付费记录
     */
    public static void recordPaymentDetailed(double amount, String item, int itemCount, double itemPrice, int source) {
        Analytics.getInstance().pay(amount, item, itemCount, itemPrice, source);
    }

    /**
     * 记录购买物品事件
     * @param itemName 物品名称
     * @param itemCount 物品数量
     * @param itemPrice 物品价格
     */
    public static void recordBuy(String itemName, int itemCount, double itemPrice) {
        Analytics.getInstance().buy(itemName, itemCount, itemPrice);
    }

    /**
     * 物品使用记录
     * @param itemName 物品名称
     * @param itemCount 物品数量
     * @param itemValue 物品数值
     */
    public static void recordUse(String itemName, int itemCount, double itemValue) {
        Analytics.getInstance().use(itemName, itemCount, itemValue);
    }

    /**
     * 发放奖励
     */
    public static void recordBonus(double amount, int itemAmount) {
        Analytics.getInstance().bonus(amount, itemAmount);
    }

    /**
     * 发放奖励(带物品信息)
     * @param itemName 物品名称
     * @param itemAmount 物品数量
     */
    public static void recordBonusWithItem(String itemName, int itemAmount, double itemValue, int itemPrice) {
        Analytics.getInstance().bonus(itemName, itemAmount, itemValue, itemPrice);
    }

    /**
     * 报告用户登录
     * @param userId 用户ID
     */
    public static void signInProfile(String userId) {
        Analytics.getInstance().profileSignIn(userId);
    }

    /**
     * 报告用户登录(带提供商)
     * @param provider 服务提供商
     * @param userId 用户ID
     */
    public static void signInProfileWithName(String provider, String userId) {
        Analytics.getInstance().profileSignIn(provider, userId);
    }

    /**
     * 报告用户登出
     */
    public static void signOutProfile() {
        Analytics.getInstance().profileSignOff();
    }

    /**
     * 设置玩家等级
     * @param level 玩家等级
     */
    public static void setLevel(int level) {
        Analytics.getInstance().setPlayerLevel(level);
    }

    /**
     * 记录页面开始
     * @param pageName 页面名称
     */
    public static void pageStart(String pageName) {
        Analytics.getInstance().onPageStart(pageName);
    }

    /**
     * 记录页面结束
     * @param pageName 页面名称
     */
    public static void pageEnd(String pageName) {
        Analytics.getInstance().onPageEnd(pageName);
    }

    /**
     * 首次启动事件上报，只使用参数的键
     * @param paramKeys 参数，取其键列表
     */
    public static void reportFirstLaunch(HashMap<String, String> paramKeys) {
        Set<String> keySet = paramKeys.keySet();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(keySet);
        Analytics.getInstance().setFirstLaunchEvent(ApplicationHolder.getInstance().getContext(), list);
    }

    /**
     * 解析JSON格式为HashMap
     */
    private static HashMap<String, String> parseJsonToMap(String jsonString) {
        HashMap<String, String> resultMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray keyArray = jsonObject.names();
                // names() 对空对象返回 null
                if (keyArray != null) {
                    for (int i = 0; i < keyArray.length(); i++) {
                        resultMap.put(keyArray.getString(i), jsonObject.getString(keyArray.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMap;
    }
}
