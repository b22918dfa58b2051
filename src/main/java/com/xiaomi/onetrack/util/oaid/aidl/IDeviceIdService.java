/*
 * Binder contract for a device-identifier service with five calls, the local Stub side that serves
 * them and the DeviceIdProxy client. asInterface returns the in-process implementation when the
 * binder has one and wraps any other binder in DeviceIdProxy. Each proxy method writes the
 * interface token and any package name, sends a fixed transaction code, reads the remote exception
 * and then the result. onTransact reads the same codes in the same order. The codes are 1 for
 * UDID, 2 for OAID, 3 for isSupported, 4 for VAID and 5 for AAID. They do not follow the order in
 * which the methods are declared, and they must match the remote service exactly.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/*********************************************************
 * -------------------- Function Introduction ---------------------
 * 1.Compatible with the device aidl interface with 'package'
 * 2.The difference between this and IInterFaces is that there are
 *   more packages, the getVaid(package) and getAaid(package) parameters
 * 内部方法实现的规则
 * 1.都是在Proxy来实现
 * 2.方法的数量
 * 3.顺序
 *
 */

public interface IDeviceIdService extends IInterface {


    /**
     * Served by transaction code 1.
     */
    String getUdid();

    /**
     * Served by transaction code 4, with the package name as its only argument.
     */
    String getVaid(String packageName);

    /**
     * Served by transaction code 2.
     */
    String getOaid();

    /**
     * Served by transaction code 5, with the package name as its only argument.
     */
    String getAaid(String packageName);

    /**
     * Served by transaction code 3; the reply is an int, and any nonzero value means true.
     */
    boolean isSupported();

    /***
     * 实现远端
     */
    public abstract static class Stub extends Binder implements IDeviceIdService {

        /**
         * 调用端获取到的可能就是这个类，内部返回的IBinder 是需要的返回结果
         */
        public static IDeviceIdService asInterface(IBinder iBinder) {
            // A null binder gives a null service, so callers must check the result before use.
            if (iBinder == null) {
                return null;
            }
            // 获取到服务端的 descriptor
            String descriptor = StringDecoder.decodeString(new byte[]{}, 15);

            // When the binder lives in this process, it returns the local object, and calls then
            // skip parceling altogether.
            IInterface iInterface = iBinder.queryLocalInterface(descriptor);

            if (iInterface != null && iInterface instanceof IDeviceIdService) {
                return (IDeviceIdService) iInterface;
            }
            // Any other binder is treated as remote, and every call goes through Parcel
            // transactions.
            return new DeviceIdProxy(iBinder);
        }

        /**
         * Server-side dispatch: for each known code it checks the interface token, calls the local
         * method and writes the no-exception marker before the value, which is the layout the
         * proxy reads back.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = StringDecoder.decodeString(new byte[]{}, 139);
            switch (code) {
                // Binder's own descriptor query is answered with the interface name so that
                // clients can check what they are talking to.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    // Throws SecurityException when the caller's token differs from this
                    // descriptor, so a mismatched client is rejected before any method runs.
                    data.enforceInterface(descriptor);
                    String udid = getUdid();
                    reply.writeNoException();
                    reply.writeString(udid);
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    String result = getOaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    boolean ret = isSupported();
                    reply.writeNoException();
                    // The boolean travels as 1 or 0, which the proxy reads back as
                    // nonzero-means-true.
                    reply.writeInt(ret ? 1 : 0);
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    // Reads the package name that the proxy wrote right after the token.
                    String packageName = data.readString();
                    String result = getVaid(packageName);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    String packageName = data.readString();
                    String result = getAaid(packageName);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                // Unknown codes go to Binder's default handling, which returns false for codes it
                // does not know.
                default: {
                    //系统方法或者默认方法（onTransact中包含的方法）调用结束
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /***
         * 就是内部类，仅是迎合远程传输的AIDL的命名规则Proxy
         */
        public static class DeviceIdProxy implements IDeviceIdService {

            /**
             * The binder that every transaction is sent to; asBinder returns it unchanged.
             */
            private IBinder remote;

            public DeviceIdProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public String getUdid() {
                // Parcels come from the shared pool and are recycled in the finally block whatever
                // the outcome.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // 接口名字
                    String descriptor = StringDecoder.decodeString(new byte[]{}, 66);
                    data.writeInterfaceToken(descriptor); // 设置了接口的名字.
                    /**
                     * 可查找该方法接口定义确保远端方法一致
                     */
                    /**
                     * int FIRST_CALL_TRANSACTION = 0x00000001; 根据远端服务接口方法的个数
                     * 客户端写的方法顺序为servic第1个方法
                     */
                    remote.transact(1, data, reply, 0);

                    // readException rethrows an error that the remote side reported; it is caught
                    // below and printed, and the method then returns null.
                    reply.readException(); // 读取异常
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return null;
            }

            @Override
            public String getOaid() {
                String oaid = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // 接口名字
                    String descriptor = StringDecoder2.decodeString(new byte[]{}, 209);
                    data.writeInterfaceToken(descriptor); // 设置了接口的名字.
                    /**
                     * 可查找该方法接口定义确保远端方法一致
                     */
                    /**
                     * int FIRST_CALL_TRANSACTION = 0x00000001; 根据远端服务接口方法的个数
                     * 客户端写的方法顺序为servic第2个方法
                     */
                    remote.transact(2, data, reply, 0);

                    reply.readException(); // 读取异常
                    oaid = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // Stays null when the transaction or the read failed.
                return oaid;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // 接口名字
                    String descriptor = StringDecoder2.decodeString(new byte[]{}, 82);
                    data.writeInterfaceToken(descriptor); // 设置了接口的名字.
                    /**
                     * 可查找该方法接口定义确保远端方法一致
                     */
                    /**
                     * int FIRST_CALL_TRANSACTION = 0x00000001; 根据远端服务接口方法的个数
                     * 客户端写的方法顺序为servic第3个方法
                     */
                    remote.transact(3, data, reply, 0);

                    reply.readException(); // 读取异常
                    // Nonzero means supported on this interface, which is the reverse of
                    // IIdentifierService.isSupported.
                    boolean flag = reply.readInt() != 0;
                    return flag;
                } catch (Throwable e) {
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // Any Throwable, including a dead binder, is swallowed without logging and
                // reported as not supported.
                return false;
            }

            /**
             * 4.获取VAID，参数：包名packageName
             */
            @Override
            public String getVaid(String packageName) {
                String vaid = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = StringDecoder2.decodeString(new byte[]{}, 103);
                    data.writeInterfaceToken(descriptor);
                    // The package name must follow the token, because the server reads the token
                    // first and the string second.
                    data.writeString(packageName);
                    /**
                     * int FIRST_CALL_TRANSACTION = 0x00000001; 根据远端服务接口方法的个数
                     * 客户端写的方法顺序为servic第4个方法
                     */
                    remote.transact(4, data, reply, 0);
                    // 读取返回 ,如果这里读取不正确，有可能是远端的方法定义顺序不对
                    reply.readException();
                    vaid = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return vaid;
            }

            /**
             * 5.获取AAID，参数：包名packageName。
             */
            @Override
            public String getAaid(String packageName) {
                // Null unless the remote call and the reply read both succeed.
                String aiaid = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = StringDecoder2.decodeString(new byte[]{}, 19);
                    data.writeInterfaceToken(descriptor);
                    data.writeString(packageName);
                    /**
                     * 客户端写的方法顺序为servic第5个方法
                     */
                    remote.transact(5, data, reply, 0);
                    // 读取返回 ,如果这里读取不正确，有可能是远端的方法定义顺序不对
                    reply.readException();
                    aiaid = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return aiaid;
            }
        }
    }
}
