package app.sdk.core.impl.service.checker;

/**
 * The registry's service type of the emulator/ad check.
 */
public interface SimulatedAdChecker {
}
