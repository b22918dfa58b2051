/*
 * Empty ModuleService implementation, marked with @ServiceImpl and adding no methods of its own.
 */
package app.feature.monitor.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.feature.sdk.core.common.service.ModuleService;

@ServiceImpl
public class DefaultService implements ModuleService {
}
