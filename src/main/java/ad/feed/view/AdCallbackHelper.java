package ad.feed.view;

import ads.mediation.base.AdCoordinator;
import ads.mediation.base.AdItem;
import ads.mediation.base.AdViewHolderBase;
import app.feed.view.SplashAdController;

/**
 * 广告回调处理助手类，负责处理广告的加载和回调逻辑
 */
public class AdCallbackHelper {

    /**
     * 处理广告加载
     *
     * @param adItem 广告数据项
     */
    public void dispatchLoad(AdItem adItem) {
        if (adItem != null) {
            adItem.markLoading();

            // 通过协调器统一调度广告加载
            AdCoordinator.getInstance().schedule(adItem.getUnitId());
        }
    }

    /**
     * 取消广告加载
     *
     * @param adItem 广告数据项
     */
    public void cancelLoad(AdItem adItem) {
        adItem.cancelLoading();
    }

    /**
     * 注册广告请求跟踪
     *
     * @param item   广告数据项
     * @param holder 广告视图持有者
     */
    public void registerRequest(AdItem item, AdViewHolderBase holder) {
        SplashAdController.getInstance().loadWithHolder(item, holder);
    }

    /**
     * 移除广告请求跟踪
     *
     * @param item 广告数据项
     */
    public void removeRequest(AdItem item) {
        SplashAdController.getInstance().loadAd(item);
    }

    /**
     * 添加广告请求
     *
     * @param item 广告数据项
     */
    public void addRequest(AdItem item) {
        SplashAdController.getInstance().delayMs(item);
    }

    /**
     * 检查是否可用
     *
     * @param conditions 条件
     * @return true表示可用
     */
    public boolean isAvailable(String... conditions) {
        return true; // 总是可用
    }
}
