package com.android.vinterface.imp;

import app.sdk.core.impl.service.checker.SimulatedAdChecker;

/**
 * The emulator/ad check service that com.core.registry.ServiceRegistry registers; nothing asks it anything yet.
 */
public class Server3Imp implements SimulatedAdChecker {
}
