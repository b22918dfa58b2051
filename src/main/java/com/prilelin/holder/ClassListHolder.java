/*
 * Holds an array of three registry classes from separate packages.
 */
package com.prilelin.holder;

public class ClassListHolder {

    public Class[] clzz = {com.nortatro.TypeRegistry.class, com.core.registry.ServiceRegistry.class, com.evvalin.ServiceRegistry.class};
}
