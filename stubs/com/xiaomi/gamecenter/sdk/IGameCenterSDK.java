/*
 * Stand-in for the Game Center app's service interface (an AIDL interface that app serves), which cannot be had: the
 * calls the SDK makes on it, and a Stub that a service in this process implements. A binder of another process is not
 * read (asInterface answers null for it), since the Game Center app does not run here.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public interface IGameCenterSDK extends IInterface {

    // 0 connected, 2 refused (the reason from getLastConnectError), any other code failed
    int ConnServiceNew(MiAppInfo appInfo, String clientInfo) throws RemoteException;

    void registCallback(SDKConnection.Callback callback, String clientInfo) throws RemoteException;

    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    LoginResult miLogin(String version, String account, Bundle extras) throws RemoteException;

    // 0 paid, any other code not paid
    int miUniPay(MiBuyInfo info, String version, String account) throws RemoteException;

    // the Game Center's own anti-addiction watch and play-time heartbeat over the game, on or off
    void disableAnti(String packageName, boolean disable) throws RemoteException;

    void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException;

    abstract class Stub extends Binder implements IGameCenterSDK {

        private static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IGameCenterSDK";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameCenterSDK asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IGameCenterSDK ? (IGameCenterSDK) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
