package app.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.base.common.api.service.LifecycleService;

/**
 * 生命周期服务桥接实现：
 * 将应用生命周期的各阶段事件转发给扩展管理器。
 */
@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {

    /**
     * 预加载阶段：获取扩展管理器实例。
     */
    @Override
    public void preload() {
        ExtensionManager.getInstance();
    }

    /**
     * 上下文绑定阶段：将应用实例传递给扩展管理器。
     * @param application 应用实例
     * @param base 基础上下文
     */
    @Override
    public void attachBaseContext(Application application, Context base) {
        ExtensionManager.getInstance().applicationAttachBaseContext(application);
    }

    /**
     * 应用创建阶段：通知扩展管理器应用已创建。
     * @param application 应用实例
     */
    @Override
    public void onApplicationCreate(Application application) {
        ExtensionManager.getInstance().applicationOnCreate(application);
    }

    /**
     * 初始化阶段：触发扩展管理器的内部初始化流程。
     * @param application 上下文
     */
    @Override
    public void init(Context application) {
        ExtensionManager.getInstance().init();
    }

    /**
     * Activity 创建阶段：通知扩展管理器对应 Activity 已创建。
     * @param activity 目标 Activity
     */
    @Override
    public void onActivityCreate(Activity activity) {
        ExtensionManager.getInstance().activityOnCreate(activity);
    }

    /**
     * Activity 恢复阶段：通知扩展管理器。
     * @param activity 目标 Activity
     */
    @Override
    public void onActivityResume(Activity activity) {
        ExtensionManager.getInstance().activityOnResume(activity);
    }

    /**
     * Activity 暂停阶段：通知扩展管理器。
     * @param activity 目标 Activity
     */
    @Override
    public void onActivityPause(Activity activity) {
        ExtensionManager.getInstance().activityOnPause(activity);
    }

}
