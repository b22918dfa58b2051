/*
 * Keeps two registries keyed by ad id: one for the data holders of native ads and one for the
 * views that show them, plus a single slot for the current native splash view. dispatchNativeAd
 * picks a view class from the ad's type strings and codes, then, 200 ms later, calls show. show
 * installs a close listener, registers the view and attaches its loader. The close listener
 * removes the ad's entries from both registries, or clears the splash slot when the id is -1.
 * Close requests by placement, id or embedded info look the view up in the registry and call its
 * onClose. Negative ids are never stored.
 */
package app.ads.nativead;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.daldavel.SplashAdActivity;

import java.util.List;

import app.ads.sdk.AdSdkManager;
import app.asset.crypto.AsyncRunner;
import app.logging.Logger2;
import app.ads.data.AdInfo;
import app.ads.data.AdLoader;
import app.ads.data.AdManager2;
import app.ads.sdk.AdSlotData;
import app.ads.sdk.AdViewHolder;
import app.ads.sdk.base.AgreementNavigator;
import ads.overlay.CloseListener;
import app.ads.sdk.view.AdBannerView;
import app.ads.sdk.view.AdSlot;
import ads.overlay.AdView;
import ads.nativeview.DualBannerView;
import app.ads.sdk.view.EmbeddedAdView;
import app.ads.sdk.view.EventTracker2;
import app.ads.sdk.view.FallbackNativeView;
import ads.nativeview.NativeAdView;
import ads.nativeview.NativeTemplateView;
import app.ads.sdk.view.PayOrder;
import app.ads.sdk.view.ResultCallback;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class NativeAdController {

    /**
     * Public and mutable; most log calls in this class use it as their tag, while a few pass their
     * own tag string.
     */
    public String TAG = StringDecryptKt.decryptString(new byte[]{}, 119);
    //动态数据
    private SparseArray<AdViewHolder> nativeDataArray = new SparseArray<>();
    //原生广告base view
    private SparseArray<AgreementNavigator> nativeViewArray = new SparseArray<>();
    //开屏原生加载solt
    private EventTracker2 nativeSplashView;

    /**
     * Compares the ad's type name against several string constants in order, so the first match
     * wins; some branches then pick a subclass by type code. Returns null when no name matches and
     * also for the splash branch, which opens its own activity and registers nothing here.
     */
    private AgreementNavigator getMsgViewByOpentype(Context context, AdInfo info,
                                                    AdSlotData slot) {
        String typeName = info.getTypeName();
        int typeCode = info.getTypeCode();
        AgreementNavigator base = null;
        if (typeName.equals(StringDecryptKt.decryptString(new byte[]{}, 175))) {
            base = new ResultCallback(context, slot);
        } else if (typeName.equals(StringDecryptKt.decryptString(new byte[]{}, 236))) {
            // 开屏广告 启动新的页面加载显示
            Intent intent = new Intent(context, SplashAdActivity.class);
            intent.putExtra(StringDecoder.decodeString(new byte[]{}, 104), info.getId());
            // Needed because callers such as dispatchNativeAd pass the Application context, and
            // Android requires a new task when starting an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (typeName.equals(StringDecryptKt.decryptString(new byte[]{}, 60))) {
            // Codes 16 to 18 give AdBannerView, 27 depends on how many slots share the placement,
            // and every other code gives AdView.
            switch (typeCode) {
                case 16:
                case 17:
                case 18:
                    base = new AdBannerView(context, slot);
                    break;
                case 27:
                    String placement = info.getExtra(StringDecoder.decodeString(new byte[]{}, 230));
                    List<AdInfo> slots = AdManager2.getInstance().getSlotsByPlacement(placement);
                    // A non-empty placement with exactly two slots gives a DualBannerView built
                    // from the placement alone, and zero or one slot gives AdView. A null list,
                    // three or more slots, or an empty placement with two slots leaves base null,
                    // which dispatchNativeAd treats as an error.
                    if (!TextUtils.isEmpty(placement) && slots != null && slots.size() == 2) {
                        base = new DualBannerView(context, placement);
                    } else if (slots != null && slots.size() < 2) {
                        base = new AdView(context, slot);
                    }
                    break;
                default:
                    base = new AdView(context, slot);
                    break;
            }
        } else if (typeName.equals(StringDecoder.decodeString(new byte[]{}, 222))) {
            base = new AdSlot(context, slot);
        } else if (typeName.equals(StringDecryptKt.decryptString(new byte[]{}, 207))) {
            // Code 5 gives PayOrder and codes 6 to 8 give NativeTemplateView. Anything else,
            // including codes below 5 and from 9 up, gives NativeAdView.
            if (typeCode == 5) {
                base = new PayOrder(context, slot);
            } else if (typeCode > 5 && typeCode < 9) {
                base = new NativeTemplateView(context, slot);
            } else {
                base = new NativeAdView(context, slot);
            }
        } else if (typeName.equals(StringDecoder.decodeString(new byte[]{}, 26))) {
            base = new EventTracker2(context, slot);
        }
        return base;
    }

    private AgreementNavigator getMsgViewByOpentype(Context context, List<AdInfo> infos2,
                                                    List<AdSlotData> infos) {
        for (int i = 0; i < infos2.size(); i++) {
            if (!infos2.get(i).getTypeName().equals(StringDecoder.decodeString(new byte[]{}, 1))
            ) {
                return null;
            }
        }
        return null;
    }

    /**
     * Order matters: the close listener is set before the view is registered, and the loader is
     * attached last. When no loader is passed, the data that AdManager2 holds for this info is
     * used instead.
     */
    private void show(final AdInfo info, final AdLoader loader, AgreementNavigator baseNativeView) {
        baseNativeView.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // Id -1 marks the splash view. putBaseNativeView drops negative ids, so closing it
                // only needs to clear nativeSplashView.
                if (info.getId() != -1) {
                    removeBaseNativeView(info.getId());
                    removeNativeData(info.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(info.getId(), baseNativeView);
        //设置广告数据
        if (loader != null) {
            baseNativeView.setAdLoader(loader);
        } else {
            baseNativeView.setAdLoader(AdManager2.getInstance().getAdData(info));
        }
    }

    /**
     * Negative ids are silently ignored. A second put with the same id replaces the earlier view
     * without closing it.
     */
    public void putBaseNativeView(int id, AgreementNavigator view) {
        if (id >= 0) {
            nativeViewArray.put(id, view);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    public AgreementNavigator getBaseNativeViewById(int id) {
        if (id >= 0) {
            return nativeViewArray.get(id);
        }
        return null;
    }

    public boolean closeEmbeddedAd(AdInfo info) {

        // The stored info, not the argument, receives the new state. The argument's id is then
        // used to find the registered view to close.
        AdInfo emInfo = AdManager2.getInstance().getAdInfoById(info.getId());
        if (emInfo != null) {
            emInfo.setState(info);
            AgreementNavigator baseNativeView = nativeViewArray.get(info.getId());
            if (baseNativeView != null) {
                baseNativeView.onClose();
            }
        }
        return false;
    }

    public boolean openEmbeddedAd(AdViewHolder data, AdLoader loader) {
            try {
                AgreementNavigator baseNativeView = null;
                // The cast requires data to be an AdSlotData; otherwise the ClassCastException is
                // caught and false is returned. Unlike dispatchNativeAd, show runs at once rather
                // than after a delay.
                baseNativeView = new EmbeddedAdView(AdSdkManager.getInstance().getApplication(), (AdSlotData) data);
                show(data.getInfo(), loader, baseNativeView);
            return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        return false;
    }

    public void showNatSplash(AdViewHolder data) {

        // Only one splash view exists at a time, so the previous one is closed before it is
        // replaced. Its loader always comes from AdManager2, never from the caller.
        if (nativeSplashView != null) {
            nativeSplashView.onClose();
        }
        AdInfo info = data.getInfo();
        nativeSplashView = new EventTracker2(AdSdkManager.getInstance().getApplication(), (AdSlotData) data);
        show(info, AdManager2.getInstance().getAdData(info), nativeSplashView);
    }

    /**
     * Returns false when there is no SDK holder, when the ad type is unknown or when no view can
     * be built; the last two cases also record an error on the info and drop its stored data. True
     * means show was scheduled, or that the accepted null-view case below applies.
     */
    public boolean dispatchNativeAd(AdInfo info, final AdLoader slot) {
        Logger2.w(TAG, StringDecoder.decodeString(new byte[]{}, 38) + info.getId());
        Application application = AdSdkManager.getInstance().getApplication();
        String adType = info.getAdType();
        final AdViewHolder adSdk = AdManager2.getInstance().getAdSdk(info);
        // Casting null is legal in Java, so doing the cast before the null check cannot throw for
        // a missing holder.
        AdSlotData loader = (AdSlotData) adSdk;
        String source = info.getAdSource();
        if (adSdk == null) {
            Logger2.w(TAG, StringDecoder.decodeString(new byte[]{}, 28));
            return false;
        }
        AgreementNavigator baseNativeView = null;
        if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 186))) {
            // When the type name differs from the expected constant, one extra value is copied
            // under another key, a FallbackNativeView is used and a fixed extra is stamped on the
            // info. Otherwise the choice is left to getMsgViewByOpentype.
            if (!info.getTypeName().equals(StringDecryptKt.decryptString(new byte[]{}, 152))) {
                info.setExtra(StringDecryptKt.decryptString(new byte[]{}, 152), info.getExtra(StringDecoder.decodeString(new byte[]{}, 216)));

                baseNativeView = new FallbackNativeView(application, loader);
                info.setExtra(StringDecoder.decodeString(new byte[]{}, 31), StringDecryptKt.decryptString(new byte[]{}, 213));
            } else {
                baseNativeView = getMsgViewByOpentype(application, info, loader);
            }
        } else if (adType.equals(StringDecoder.decodeString(new byte[]{}, 131))) {
            baseNativeView = new EventTracker2(application, loader);
        } else if (adType.equals(StringDecryptKt.decryptString(new byte[]{}, 158))) {
            baseNativeView = getMsgViewByOpentype(application, info, loader);
            // A null view counts as success only for this one type name. Any other null result
            // falls through to the error path below.
            if (baseNativeView == null && StringDecoder.decodeString(new byte[]{}, 1).equals(info.getTypeName())) {
                return true;
            }
        } else {
            info.setError(StringDecoder.decodeString(new byte[]{}, 18), StringDecryptKt.decryptString(new byte[]{}, 57) + source);
            Logger2.w(TAG, StringDecryptKt.decryptString(new byte[]{}, 228) + source);
            removeNativeData(info.getId());
            return false;
        }

        if (baseNativeView == null) {
            info.setError(StringDecoder.decodeString(new byte[]{}, 218), StringDecryptKt.decryptString(new byte[]{}, 102));
            Logger2.w(TAG, StringDecoder.decodeString(new byte[]{}, 203));
            removeNativeData(info.getId());
            return false;
        }
        final AgreementNavigator finalBaseNativeView = baseNativeView;
        // The view only enters nativeViewArray when this runs, 200 ms later. During that window,
        // eventCallBack and closeNativeAdById find nothing for this id.
        AsyncRunner.delayMs(new Runnable() {
            @Override
            public void run() {
                show(info, slot, finalBaseNativeView);
            }
        }, 200L);
        return true;
    }

    /**
     * 绑定事件回调
     */
    public void eventCallBack(int id, int eventID, Object extra) {
        AgreementNavigator baseNativeView = nativeViewArray.get(id);
        // Only event id 1 is forwarded, as a click. Other event ids and ids with no registered
        // view are ignored.
        if (eventID == 1 && baseNativeView != null) {
            baseNativeView.onClick();

        }
    }

    public void closeNativeAD(String placement) {
        AdInfo data;
        String pl ;
        try {
            // SparseArray iterates in ascending id order, so only the lowest-id entry whose
            // placement matches and whose view is registered gets closed. TextUtils.equals treats
            // two null placements as equal.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                data = nativeDataArray.valueAt(i).getInfo();
                Logger2.i(StringDecoder.decodeString(new byte[]{}, 69), StringDecryptKt.decryptString(new byte[]{}, 200) + data.getPlacement());
                pl = data.getPlacement();
                if (TextUtils.equals(pl, placement) && nativeViewArray.get(data.getId()) != null) {
                    Logger2.d(StringDecoder.decodeString(new byte[]{}, 90), StringDecoder.decodeString(new byte[]{}, 225) + data.getId());
                    closeNativeAdById(data.getId());
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder.decodeString(new byte[]{}, 96), StringDecryptKt.decryptString(new byte[]{}, 230), e);
        }
    }

    public void closeNativeAdById(int id) {
        AgreementNavigator baseNativeView = getBaseNativeViewById(id);
        if (baseNativeView != null) {
            baseNativeView.onClose();
        }
    }

    /**
     * 暂存动态数据
     */
    public void putNativeData(int id, Object data) {
        // The first put for an id wins and later puts are ignored. The cast means a value that is
        // not an AdViewHolder throws.
        if (id >= 0 && nativeDataArray.get(id) == null) {
            AdViewHolder dt = (AdViewHolder) data;
            nativeDataArray.put(id, dt);
        }
    }


    /**
     * 删除动态数据
     */
    public void removeNativeData(int id) {
        Logger2.i(TAG, StringDecryptKt.decryptString(new byte[]{}, 112));
        // There is no range check here; a negative or unknown id simply misses and logs that
        // nothing was removed. A removal logs the size before and after.
        if (nativeDataArray.get(id) != null) {
            Logger2.i(TAG, StringDecoder.decodeString(new byte[]{}, 77) + id + StringDecryptKt.decryptString(new byte[]{}, 177) + nativeDataArray.size());
            nativeDataArray.remove(id);
            Logger2.i(TAG, StringDecryptKt.decryptString(new byte[]{}, 251) + nativeDataArray.size());
        } else {
            Logger2.i(TAG, StringDecoder.decodeString(new byte[]{}, 23) + id);
        }
    }

    /**
     * 根据ID获取数据对象
     */
    public Object getNativeDataById(int id) {
        // Gives null for a negative id or an id with no stored data.
        Object data = null;
        if (id >= 0) {
            data = nativeDataArray.get(id);
        }
        return data;
    }


}
