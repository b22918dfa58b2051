/*
 * Keeps at most one instance per subclass in a shared static map and creates each one lazily by
 * reflection on its first request.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

public abstract class InstanceRegistry {

    /**
     * synchronously is guaranteed ,but singleton is invalid if the class exist different classloader .
     */
    public static synchronized <E extends InstanceRegistry> InstanceRegistry getInstance(Class<E> clazz) {
        // The method is static synchronized, so it locks on InstanceRegistry.class and the check
        // and put cannot interleave between threads.
        if (InstanceMap.getInstances().containsKey(clazz)) {
            return (InstanceRegistry) InstanceMap.getInstances().get(clazz);
        }
        InstanceRegistry registry = null;
        try {
            // This needs an accessible no-argument constructor. On failure null is returned and
            // nothing is cached, so the next call tries again.
            registry = clazz.newInstance();
            InstanceMap.getInstances().put(clazz, registry);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return registry;
    }

    public static final class InstanceMap {

        public static Map<Class<? extends InstanceRegistry>, InstanceRegistry> instances = new HashMap<>();

        /**
         * Returns a raw Map, which is why getInstance casts the value it reads.
         */
        public static Map getInstances() {
            return instances;
        }

    }
}
