package app.core.base.util.registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A registry: maps each service type to its implementations by index (index 0 is the default one).
 */
public interface ClassMapProvider {

    HashMap<Class, SparseArray<Object>> getMap();
}
