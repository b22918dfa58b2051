package app.feature.sdk.core.common.service;

/**
 * A module's service, registered under this type.
 */
public interface ModuleService {
}
