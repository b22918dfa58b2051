/*
 * Builds, once when the class loads, a fixed table mapping interface types to their
 * implementations, and hands it out through the map provider interface. Each entry is a
 * SparseArray whose only filled slot, index 0, holds one implementation instance created in the
 * static block.
 */
package com.core.registry;

import android.util.SparseArray;

import com.android.vinterface.imp.Server3Imp;

import java.util.HashMap;

import app.sdk.core.impl.service.SdkServiceMapProvider;
import app.sdk.core.impl.service.checker.SimulatedAdChecker;

/**
 * 服务注册表：按接口类型提供实现
 */
public final class ServiceRegistry implements SdkServiceMapProvider {

    /**
     * Static and shared: getMap returns this same object, so any change a caller makes to it is
     * seen by every later caller.
     */
    private final static HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {

        // 索引 0 处为默认实现
        SparseArray<Object> services = new SparseArray<>();

        // Only index 0 is filled for each type, so a lookup at any other index finds nothing in
        // these arrays.
        services.put(0,new Server3Imp());

        serviceMap.put(SimulatedAdChecker.class, services);

        SparseArray<Object> hooks = new SparseArray<>();
        hooks.put(0, new app.sdk.channel.ChannelPluginHooks());
        serviceMap.put(app.sdk.core.base.service.api.ApplicationHooks.class, hooks);

        SparseArray<Object> notices = new SparseArray<>();
        notices.put(0, new app.sdk.analytics.TrackingNoticeReporter());
        serviceMap.put(app.sdk.core.impl.report.notice.NoticeReporter.class, notices);

        SparseArray<Object> modules = new SparseArray<>();
        modules.put(0, new app.feature.monitor.service.DefaultService());
        serviceMap.put(app.feature.sdk.core.common.service.ModuleService.class, modules);

        SparseArray<Object> accounts = new SparseArray<>();
        accounts.put(0, new app.notice.ServiceProxyImpl());
        serviceMap.put(app.core.base.common.api.service.AccountService.class, accounts);

    }

    /**
     * 获取接口类型到实现的映射
     * @return 服务映射
     */
    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        return serviceMap;
    }

}
