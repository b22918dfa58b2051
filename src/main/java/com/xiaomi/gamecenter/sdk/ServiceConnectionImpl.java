/*
 * Android ServiceConnection that passes a newly bound binder to a worker thread and clears the
 * stored service when the binding drops. On connect, it notifies the SDKConnection of a state
 * change unless the ROM name matches one value, then wraps the binder as IGameCenterSDK.
 * ConnectServiceTask then runs on the work executor, makes the remote calls and stores the
 * service. On disconnect, it notifies the state change and sets the connection's service to null.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class ServiceConnectionImpl implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SDKConnection connection;

    public ServiceConnectionImpl(SDKConnection connection) {
        this.connection = connection;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        // When PatchProxy reports the call as supported, neither the state change nor the connect
        // task happens.
        if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 289, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(StringDecoder.decodeString(new byte[]{}, 199), StringDecoder.decodeString(new byte[]{}, 61));
        OSUtils.ROM rom = OSUtils.getRom();
        if (!StringDecoder.decodeString(new byte[]{}, 60).equalsIgnoreCase(rom.name())) {
            connection.onServiceStateChanged();
        }
        // Android delivers onServiceConnected on the main thread, so the remote connect calls and
        // the latch countdown are moved to the work executor.
        final IGameCenterSDK sdk = IGameCenterSDK.Stub.asInterface(service);
        AppExecutors.getInstance().getWorkExecutor().execute(new ConnectServiceTask(this, sdk));
    }

    public void onServiceDisconnected(ComponentName name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 288, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting the service to null leaves the connection without a service until a later
        // onServiceConnected succeeds again.
        connection.onServiceStateChanged();
        SDKConnection.setService(connection, null);
        Logger.i(StringDecryptKt.decryptString(new byte[]{}, 3), StringDecoder.decodeString(new byte[]{}, 135));
    }
}
