package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's threads: one for background chores in turn, and a pool for the calls to the Game Center, which wait on it.
 */
public class AppExecutors {

    private static final AppExecutors instance = new AppExecutors();

    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final ExecutorService work = Executors.newCachedThreadPool();

    public static AppExecutors getInstance() {
        return instance;
    }

    public Executor backgroundExecutor() {
        return background;
    }

    public Executor getWorkExecutor() {
        return work;
    }
}
