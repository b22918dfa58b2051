package app.sdk.core.impl.service;

import app.core.base.util.registry.ClassMapProvider;

/**
 * The service registry, under the name the SDK registry uses.
 */
public interface SdkServiceMapProvider extends ClassMapProvider {
}
