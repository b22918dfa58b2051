package app.asset.crypto;

import app.ads.core.impl.common.MainThreadRunner;

/**
 * Runs a task on the main thread, under the name the ad SDK's start uses.
 */
public class LifecycleHooks extends MainThreadRunner {
}
