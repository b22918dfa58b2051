/*
 * Fetches the device OAID, keeps the first non-empty value for every later call and caps the
 * number of lookups. The provider is a lazily created singleton, and getOaid runs under its lock.
 * Sources are tried in a fixed order: a content-provider id on compatible systems, otherwise the
 * GAID and then a ServiceIdHelper. Each call that performs a lookup uses up one of three attempts.
 * On a device flagged as unsupported, the call throws when debug logging is enabled and returns an
 * empty string otherwise.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.oaid.helpers.ServiceIdHelper;
import app.logging.Logger2;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.DeviceUtils;

import app.crypto.codec.text.strings.StringDecoder;

/**
 * 获取OAID
 */
public class OaidProvider {
    private static final String TAG = "";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static OaidProvider instance;
    private volatile boolean initialized = false;
    /**
     * An empty string means no value has been obtained yet, and a non-empty value is returned as
     * is from then on.
     */
    private volatile String oaid = "";
    private final int maxRetries = 3;
    /**
     * Counts every lookup, including the one that succeeds, and is never reset.
     */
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
        // Locking on the instance keeps two callers from racing on the cache and the attempt
        // counter.
        synchronized (this) {
            if (DeviceUtils.isUnsupportedDevice()) {
                if (Logger2.debugEnabled) {
                    throw new IllegalStateException(StringDecoder.decodeString(new byte[]{}, 9));
                } else {
                    Logger2.error(TAG, StringDecoder.decodeString(new byte[]{}, 254));
                    return "";
                }
            }

            if (TextUtils.isEmpty(oaid)) {
                // For example, three calls that each found nothing leave retryCount at 3, so the
                // fourth call logs and returns the empty string without querying anything.
                if (isRetryExhausted()) {
                    Logger2.info(TAG, StringDecoder.decodeString(new byte[]{}, 54));
                    return oaid;
                }
                // On compatible systems the content-provider id is stored and returned even when
                // it is empty, using up an attempt; the GAID and the service helper are not tried
                // on this path.
                if (CompatUtils.isCompatible()) {
                    oaid = DeviceUtil.getContentProviderId(context);
                    retryCount++;
                    return oaid;
                }

                // A non-empty GAID is cached as the OAID itself.
                String oaidFromGaid = DeviceUtil.getGaid(context);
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

                // Every source came back empty, so the attempt is still counted and the empty
                // cache is returned.
                retryCount++;
                return oaid;
            } else {
                return oaid;
            }

        }
    }
}
