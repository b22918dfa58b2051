package com.core.env;

import android.content.Context;

import com.deviceinfo.DeviceInfo;

import app.sdk.core.env.agreement.ApplicationHolder;
import app.asset.crypto.ConfigReader;

/**
 * 应用环境工具类
 */
public class AppEnvironment {

    /**
     * 加载本地库
     * @param libraryName 库名称
     */
    public static void init(String libraryName) {
        System.loadLibrary(libraryName);
    }

    /**
     * 获取应用上下文
     * @return 应用上下文
     */
    public static Context getContext() {
        return ApplicationHolder.getInstance().getContext();
    }

    /**
     * 获取应用数据
     * @param key 数据键
     * @return 对应的数据值
     */
    public static String getData(String key) {
        return ConfigReader.readValue(ApplicationHolder.getInstance().getContext(), key);
    }

    /**
     * 获取 pid 标识
     * @return pid 标识
     */
    public static String getPid() {
        return DeviceInfo.getAppKey();
    }
}
