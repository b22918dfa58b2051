/*
 * Builds a single static map from service interface classes to index-keyed implementation
 * instances and exposes it through ClassMapProvider. The map is filled once, when the class loads.
 */
package com.nortatro;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.base.util.registry.ClassMapProvider;
import app.core.base.util.registry.lifecycle.LifecycleService;
import app.lifecycle.LifecycleServiceImpl;

public final class TypeRegistry implements ClassMapProvider {

    /**
     * getMap returns this same instance, so callers share one mutable map and the same
     * implementation objects.
     */
    private static final HashMap<Class, SparseArray<Object>> typeMap = new HashMap<>();

    // Registers the lifecycle implementation at index 0 under the lifecycle type.
    static {
        SparseArray<Object> lifecycleServices = new SparseArray<>();
        lifecycleServices.put(0, new LifecycleServiceImpl());
        typeMap.put(LifecycleService.class, lifecycleServices);
        // A second, separate interface type gets its own array, also at index 0. The two
        // LifecycleService types live in different packages and have no overlap.
        SparseArray<Object> analyticsServices = new SparseArray<>();
        analyticsServices.put(0, new analytics.tracker.LifecycleServiceImpl());
        typeMap.put(app.ads.core.impl.lifecycle.callback.LifecycleService.class, analyticsServices);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        return typeMap;
    }
}
