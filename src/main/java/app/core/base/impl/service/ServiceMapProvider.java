package app.core.base.impl.service;

import app.core.base.util.registry.ClassMapProvider;

/**
 * The service registry, under the name the payment registry uses.
 */
public interface ServiceMapProvider extends ClassMapProvider {
}
