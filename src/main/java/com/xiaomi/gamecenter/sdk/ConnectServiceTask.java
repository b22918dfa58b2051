/*
 * Finishes connecting to the host game service on a worker thread. It records the host's service
 * version code, asks the bound IGameCenterSDK to accept the app and client info, and on success
 * registers the connection's callback and stores the service in the SDKConnection. On failure it
 * reports a refusal, a failure or a specific error to the connection, depending on the result code
 * and on whether the service returns a last error for the app id. The finally block then releases
 * any connect latch and disconnects unless the result was 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;

public class ConnectServiceTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final IGameCenterSDK sdk;
    public final ServiceConnectionImpl serviceConnection;

    public ConnectServiceTask(ServiceConnectionImpl serviceConnection, IGameCenterSDK sdk) {
        this.serviceConnection = serviceConnection;
        this.sdk = sdk;
    }

    public void run() {
        // When PatchProxy reports the call as supported, the method returns at once and none of
        // the connect steps run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], Void.TYPE).isSupported) return;
        // Starts at -1 so that an exception thrown before ConnServiceNew returns leaves a nonzero
        // result, and the finally block then disconnects.
        int result = -1;
        try {
            //获取对应宿主的sdk版本号
            int verCode = DeviceInfo.getVersionCode(SDKConnection.getContext(serviceConnection.connection), DeviceInfo.hostPackageName);
            // Saved statically before the connect call, so it is set even when the service then
            // refuses or fails the connection.
            MiAppInfo.sServiceVerCode = verCode;
            result = sdk.ConnServiceNew(
                    SDKConnection.getAppInfo(serviceConnection.connection),
                    SDKConnection.getClientInfo(serviceConnection.connection));
            // Only 0 counts as success, and the callback is registered before setService, so the
            // service is stored only after registration has returned.
            if (result == 0) {
                sdk.registCallback(
                        SDKConnection.getCallback(serviceConnection.connection),
                        SDKConnection.getClientInfo(serviceConnection.connection));
                SDKConnection.setService(serviceConnection.connection, sdk);
            } else {
                ErrorInfo errorInfo;
                // Code 2 is reported as a refusal and any other nonzero code as a failure, but in
                // both cases a non-null last error for the app id takes priority and goes to
                // onConnectError instead.
                if (result == 2) {
                    errorInfo = sdk.getLastConnectError(SDKConnection.getAppInfo(serviceConnection.connection).getAppId());
                    if (errorInfo == null)
                        serviceConnection.connection.onConnectRefused();
                    else serviceConnection.connection.onConnectError(errorInfo);
                } else {
                    errorInfo = sdk.getLastConnectError(SDKConnection.getAppInfo(serviceConnection.connection).getAppId());
                    if (errorInfo == null)
                        serviceConnection.connection.onConnectFailed();
                    else
                        serviceConnection.connection.onConnectError(errorInfo);
                }
            }
            Log.i(StringDecoder.decodeString(new byte[]{}, 90), StringDecoder.decodeString(new byte[]{}, 200) + result);
        } catch (Exception e) {
            Logger.e(StringDecoder.decodeString(new byte[]{}, 87), Logger.getStackTraceString(e));
        } finally {
            // Counting down in finally releases a thread waiting on the latch even when the
            // connect threw, and the disconnect then follows for every nonzero result, including
            // the -1 left by an exception.
            if (SDKConnection.getConnectLatch(serviceConnection.connection) != null)
                SDKConnection.getConnectLatch(serviceConnection.connection).countDown();
            if (result != 0)
                SDKConnection.disconnect(serviceConnection.connection);
        }

    }

}
