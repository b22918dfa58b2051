package com.xiaomi.onetrack.util.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.DeviceIdUtils;
import com.xiaomi.onetrack.util.oaid.helpers.ServiceIdHelper;
import com.xiaomi.onetrack.util.oaid.helpers.GaidHelper;
import app.logging.Logger2;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.DeviceUtils;

import app.crypto.codec.text.strings.StringDecoder;

/**
 * 获取OAID
 */
public class OaidProvider {
    private static final String TAG = "";

    private volatile static OaidProvider instance;
    private volatile boolean initialized = false;
    private volatile String oaid = "";
    private final int maxRetries = 3;
    private volatile int retryCount = 0;

    public OaidProvider() {
    }

    public static OaidProvider getInstance() {
        if (instance == null) {
            synchronized (OaidProvider.class) {
                if (instance == null) {
                    instance = new OaidProvider();
                }
            }
        }
        return instance;
    }

    private boolean isRetryExhausted() {
        return retryCount >= maxRetries;
    }

    public String getOaid(Context context) {
        synchronized (oaid) {
            if (DeviceUtils.isUnsupportedDevice()) {
                if (Logger2.debugEnabled) {
                    throw new IllegalStateException(StringDecoder.decodeString(new byte[]{}, 9));
                } else {
                    Logger2.error(TAG, StringDecoder.decodeString(new byte[]{}, 254));
                    return "";
                }
            }

            if (TextUtils.isEmpty(oaid)) {
                if (isRetryExhausted()) {
                    Logger2.info(TAG, StringDecoder.decodeString(new byte[]{}, 54));
                    return oaid;
                }
                if (CompatUtils.isCompatible()) {
                    oaid = DeviceIdUtils.getDeviceId(context);
                    retryCount++;
                    return oaid;
                }

                GaidHelper oaidHelper = new GaidHelper();
                String oaidFromGaid = oaidHelper.getOaid(context);
                if (!TextUtils.isEmpty(oaidFromGaid)) {
                    oaid = oaidFromGaid;
                    retryCount++;
                    return oaid;
                }

                ServiceIdHelper serviceIdHelper = new ServiceIdHelper();
                String oaidFromServiceId = serviceIdHelper.getOaid(context);
                if (!TextUtils.isEmpty(oaidFromServiceId)) {
                    oaid = oaidFromServiceId;
                    retryCount++;
                    return oaid;
                }

                retryCount++;
                return oaid;
            } else {
                return oaid;
            }

        }
    }
}
