package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.logging.Logger;

/**
 * The game's connection to the Game Center app's service: it binds the service (ServiceConnectionImpl), which then
 * registers the game with it (ConnectServiceTask); the tasks wait for that before they call it. Its callback
 * (AntiDialogHelper) hears of the connection, of a failed one and of a wait that runs out, on the main thread.
 */
public class SDKConnection {

    /** Told of the connection's state by the SDK's screens. */
    public interface Callback {
        void connected(IGameCenterSDK sdk);

        void onConnectFailed();

        void onTimeoutCanceled();

        void onTimeout();
    }

    private static final SDKConnection instance = new SDKConnection();
    // how long a call waits for the service to connect
    private static final long CONNECT_WAIT_SECONDS = 5;

    private Context context;
    private MiAppInfo appInfo;
    private Callback callback;
    private volatile IGameCenterSDK service;
    private volatile CountDownLatch connectLatch;
    private ServiceConnectionImpl serviceConnection;
    // a call's wait for the connection ran out and the callback was told
    private volatile boolean timedOut;

    public static SDKConnection getInstance() {
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // Binds the Game Center app's service, unless it is bound already
    public synchronized void connect(Context context, MiAppInfo appInfo) {
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        if (service != null || (connectLatch != null && connectLatch.getCount() > 0)) {
            return;
        }
        connectLatch = new CountDownLatch(1);
        serviceConnection = new ServiceConnectionImpl(this);
        Intent intent = new Intent().setPackage(DeviceInfo.hostPackageName);
        if (!this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            Logger.e(MiCommplatform.TAG, "no Game Center service to bind");
            connectLatch.countDown();
        }
    }

    // 0 once the service is connected; waits for a connection under way, else -1
    public static int checkConnection() {
        CountDownLatch latch = instance.connectLatch;
        if (instance.service == null && latch != null) {
            try {
                if (!latch.await(CONNECT_WAIT_SECONDS, TimeUnit.SECONDS) && instance.callback != null) {
                    instance.timedOut = true;
                    instance.onMain(new Runnable() {
                        @Override
                        public void run() {
                            instance.callback.onTimeout();
                        }
                    });
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return instance.service != null ? 0 : -1;
    }

    public static IGameCenterSDK getService() {
        return instance.service;
    }

    public static Context getContext(SDKConnection connection) {
        return connection.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection connection) {
        return connection.appInfo;
    }

    // who the game is, for the Game Center: its package
    public static String getClientInfo(SDKConnection connection) {
        return connection.context.getPackageName();
    }

    public static Callback getCallback(SDKConnection connection) {
        return connection.callback;
    }

    public static void setService(SDKConnection connection, IGameCenterSDK service) {
        connection.service = service;
        if (service != null && connection.callback != null) {
            connection.callback.connected(service);
            if (connection.timedOut) {
                connection.timedOut = false;
                connection.onMain(new Runnable() {
                    @Override
                    public void run() {
                        connection.callback.onTimeoutCanceled();
                    }
                });
            }
        }
    }

    public static CountDownLatch getConnectLatch(SDKConnection connection) {
        return connection.connectLatch;
    }

    public static void disconnect(SDKConnection connection) {
        connection.disconnect();
    }

    public synchronized void disconnect() {
        service = null;
        if (connectLatch != null) {
            connectLatch.countDown();
        }
        if (serviceConnection != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                Logger.e(MiCommplatform.TAG, "service was not bound");
            }
            serviceConnection = null;
        }
    }

    // The game left the front (its timeout dialog is dismissed): a connection that comes later has none to cancel
    public void pause() {
        timedOut = false;
    }

    public void onLoginSuccess() {
        Logger.i(MiCommplatform.TAG, "signed in through the Game Center");
    }

    public void onServiceStateChanged() {
        Logger.i(MiCommplatform.TAG, "Game Center service " + (service != null ? "connected" : "changed"));
    }

    public void onConnectRefused() {
        Logger.e(MiCommplatform.TAG, "the Game Center refused the game");
    }

    public void onConnectFailed() {
        Logger.e(MiCommplatform.TAG, "the Game Center could not connect the game");
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFailed();
                }
            });
        }
    }

    public void onConnectError(ErrorInfo errorInfo) {
        Logger.e(MiCommplatform.TAG, "the Game Center refused the game: " + errorInfo);
    }

    private void onMain(Runnable runnable) {
        if (MiCommplatform.MainHandler != null) {
            MiCommplatform.MainHandler.post(runnable);
        }
    }
}
