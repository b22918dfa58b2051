/*
 * Client-only binder contract for an identifier service with two calls, reached through
 * IdentifierProxy on a remote binder. Transaction code 1 returns the OAID as a string. Code 2
 * returns an int that the proxy treats as supported when it is 0. Every failure is caught, so
 * callers see null or false instead of an exception.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public interface IIdentifierService extends IInterface {

    /**
     * Sent as transaction code 1 with only the interface token.
     */
    String getOaid();

    /**
     * Sent as transaction code 2; a reply of 0 maps to true.
     */
    boolean isSupported();

    final class IdentifierProxy implements IIdentifierService {

        /**
         * The remote binder passed in by the caller; asBinder returns it unchanged.
         */
        private IBinder remote;

        public IdentifierProxy(IBinder iBinder) {
            remote = iBinder;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid = null;
            try {
                String descriptor = StringDecoder2.decodeString(new byte[]{}, 95);
                data.writeInterfaceToken(descriptor);
                /**
                 * int FIRST_CALL_TRANSACTION = 0x00000001; 根据远端服务接口方法的个数
                 * 客户端写的方法顺序为servic第1个方法从1
                 */
                remote.transact(1, data, reply, 0);

                reply.readException();
                oaid = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The parcels are recycled after the try rather than in a finally block; because every
            // Throwable is caught, both paths reach this point.
            data.recycle();
            reply.recycle();
            return oaid; // 这里返回服务端 getOaid()的值
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isSupported() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean flag = false;
            try {
                String descriptor = StringDecoder.decodeString(new byte[]{}, 89);
                data.writeInterfaceToken(descriptor);
                remote.transact(2, data, reply, 0);
                /***
                 * 服务端的方法 可以看到flag 为0 表示有效
                 */
                reply.readException();
                flag = 0 == reply.readInt() ? true : false;
            } catch (Throwable e) {
            } finally {
                data.recycle();
                reply.recycle();
            }
            return flag;
        }
    }
}
