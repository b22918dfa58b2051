/*
 * Static facade that forwards event and payment reports to the AnalyticsManager singleton. It
 * holds no state and initialize does nothing, so calls need no set-up order here.
 */
package com.milevio.facade;

import java.util.HashMap;

import analytics.tracker.AnalyticsManager;

/**
 * 统计上报门面
 */
public final class Stats {

    /**
     * Private constructor, so the class is used only through its static members.
     */
    private Stats() {
        // 防止实例化
    }

    // 由本地库实现
    public static native void tRLhinen();

    /**
     * 分析中心启动时调用；门面本身无需准备（本地库不在本应用中，不调用 tRLhinen）
     */
    public static void initialize() {
    }

    /**
     * 报告自定义事件
     * @param eventName 事件名称
     * @param params 事件参数
     */
    public static void eventWithParams(String eventName, HashMap<String, String> params) {
        // The map is passed on without copying, so the manager receives the caller's own object.
        AnalyticsManager.getInstance().event(eventName, params);
    }

    /**
     * 记录支付
     */
    public static void recordPurchase(double level, double currentCount, int amount) {
        AnalyticsManager.getInstance().pay(level, currentCount, amount);
    }

    /**
     * 详细支付记录（带物品信息）
     */
    public static void recordPaymentDetailed(double level, String currentCount, int amount, double unitPrice, int quantity) {
        AnalyticsManager.getInstance().pay(level, currentCount, amount, unitPrice, quantity);
    }

    /**
     * 报告自定义事件
     * @param eventName 事件名称
     * @param value 事件值
     */
    public static void eventWithValue(String eventName, String value) {
        AnalyticsManager.getInstance().event(eventName, value);
    }

}
