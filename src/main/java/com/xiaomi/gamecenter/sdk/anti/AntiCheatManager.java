package com.xiaomi.gamecenter.sdk.anti;

/**
 * The anti-addiction watch over the signed-in player; it starts with each sign-in (MiAntiSDK, once the SDK has started).
 */
public class AntiCheatManager {

    private static final AntiCheatManager instance = new AntiCheatManager();

    private volatile boolean started;

    public static AntiCheatManager getInstance() {
        return instance;
    }

    public void start() {
        started = true;
        if (MiAntiSDK.getContext() != null) {
            MiAntiSDK.start(MiAntiSDK.getContext().getPackageName());
        }
    }
}
