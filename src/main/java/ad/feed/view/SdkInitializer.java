/*
 * Starts the MiMo ad SDK once and reports to a caller when its answer arrives. A single shared
 * instance keeps the success flag and a counter of answers handled, so a repeat init after success
 * returns at once. The SDK listener is an anonymous class that reaches these fields through the
 * static accessors. Whichever of its success or failure answers comes first records the outcome
 * and posts the caller's callback through LifecycleHooks; later answers are ignored.
 */
package ad.feed.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.ads.sdk.AdSdkManager;
import app.asset.crypto.LifecycleHooks;
import app.logging.Logger2;
import com.deviceinfo.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class SdkInitializer {

    public static SdkInitializer instance;
    /** 日志前缀 */
    public String logPrefix = StringDecryptKt.decryptString(new byte[]{}, 59);
    /** 初始化状态标位 */
    public boolean initSuccess = false;
    /**
     * Number of SDK answers handled since the last init started; zero means the next answer is
     * still to be taken.
     */
    public int pendingCount;

    /**
     * 初始化结束回调
     */
    public interface InitCallback {
        void onSuccess();
    }

    /**
     * Built on the first call and reused after that, so every caller shares one success flag and
     * counter.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    /**
     * 初始化SDK
     *
     * @param appId 应用ID
     */
    public void init(String appId, final InitCallback callback) {
        // After a recorded success the callback runs at once on the calling thread, not posted,
        // and the SDK is not started again.
        if (initSuccess) {
            if (callback != null) {
                callback.onSuccess();
            }
            Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 191), logPrefix + StringDecryptKt.decryptString(new byte[]{}, 125));
            return;
        }
        // Debug mode is on only when the stored count is exactly 1; 0 or 2 give a release config.
        boolean isDebug = DeviceInfo.getStoredCount() == 1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(isDebug).build();
        try {
            // Builds a tracking action only to read one field for the log; any exception here is
            // swallowed so logging can't stop the start.
            String action = new BaseAction.Builder(AdSdkManager.getInstance().getApplication()).action(StringDecryptKt.decryptString(new byte[]{}, 121)).tagId("").triggerId("").build().mContent.optString(StringDecryptKt.decryptString(new byte[]{}, 70));
            Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 15), logPrefix + StringDecoder.decodeString(new byte[]{}, 65) + action);
        } catch (Exception e) {
            // 失败时只跳过日志
        }
        // only the first answer of this start counts
        pendingCount = 0;
        // The label from readAppName may be empty if the package lookup fails.
        MiMoNewSdk.init(AdSdkManager.getInstance().getApplication(), appId, readAppName(), config, new IMediationConfigInitListener() {
            @Override // com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
            public void onSuccess() {
                Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 176), getLogPrefix(SdkInitializer.this) + StringDecoder.decodeString(new byte[]{}, 126));
                // getAndIncrementPending moves the counter from 0 to 1, so a second answer,
                // success or failure, sees 1 and does nothing.
                if (getPendingCount(SdkInitializer.this) == 0) {
                    getAndIncrementPending(SdkInitializer.this);
                    setInitSuccess(SdkInitializer.this, true);
                    // The callback is posted rather than called inside the SDK listener.
                    LifecycleHooks.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override // com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
            public void onFailed(int code) {
                Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 3), getLogPrefix(SdkInitializer.this) + StringDecryptKt.decryptString(new byte[]{}, 137) + code);
                // The interface has only onSuccess, so a failure also ends in that call; callers
                // tell the outcome apart through isInitSuccess, which is false here.
                if (getPendingCount(SdkInitializer.this) == 0) {
                    getAndIncrementPending(SdkInitializer.this);
                    setInitSuccess(SdkInitializer.this, false);
                    LifecycleHooks.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 判断SDK初始化状态
     *
     * @return 是否初始化成功
     */
    public boolean isInitSuccess() {
        return this.initSuccess;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setInitSuccess(SdkInitializer initializer, boolean success) {
        initializer.initSuccess = success;
        return success;
    }

    public static int getPendingCount(SdkInitializer initializer) {
        return initializer.pendingCount;
    }

    /**
     * Returns the old value: with a count of 0 it returns 0 and leaves 1.
     */
    public static int getAndIncrementPending(SdkInitializer initializer) {
        int count = initializer.pendingCount;
        initializer.pendingCount = count + 1;
        return count;
    }

    public static String getLogPrefix(SdkInitializer initializer) {
        return initializer.logPrefix;
    }

    /**
     * Reads the label of this app's own package; a NameNotFoundException gives an empty string.
     */
    public String readAppName() {
        try {
            Context context = AdSdkManager.getInstance().getApplication();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return packageManager.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
