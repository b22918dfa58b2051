/*
 * Builds, once at class load, one static map from service interface class to its implementations
 * held in an int-keyed SparseArray, and getMap hands out that same map.
 */
package com.evvalin;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.base.impl.service.pay.PaymentService;
import app.core.base.impl.service.ServiceMapProvider;

public final class ServiceRegistry implements ServiceMapProvider {
    /**
     * Static, so every instance shares it; only slot 0 of each SparseArray is filled here.
     */
    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        // register the payment implementation under the PaymentService service
        SparseArray<Object> paymentService = new SparseArray<>();
        paymentService.put(0, new payment.service.impl.core.PaymentManager());
        serviceMap.put(PaymentService.class, paymentService);
        SparseArray<Object> lifecycleService = new SparseArray<>();
        lifecycleService.put(0, new app.service.LifecycleServiceImpl());
        serviceMap.put(app.core.base.common.api.service.LifecycleService.class, lifecycleService);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        // Returns the map itself, not a copy, so changes made by a caller are seen by all callers.
        return serviceMap;
    }
}
