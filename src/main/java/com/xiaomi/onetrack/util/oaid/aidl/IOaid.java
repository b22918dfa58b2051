/*
 * Minimal client proxy that reads an OAID string from a remote binder. getOaid writes the
 * interface token, sends transaction code 3 with no arguments, checks the remote exception and
 * reads one string. Any failure is printed and yields null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.crypto.codec.text.strings.StringDecoder2;

/**
 * 类型: Interface
 * 功能: 处理IdentifierService类似的OAID的获取
 * 方法: getOaid() 返回OAID
 * 内部方法: OAID的传递是通过IBinder, Remote传递的是IBinder一个对象.
 *         OaidProxy内部是转换成IBinder, 转换成客户端。IBinder对象转成
 *         IOaid对象,可以获取到OAID
 */

public interface IOaid extends IInterface {

    /**
     * Implemented by the proxy as transaction code 3; returns null when the call fails.
     */
    String getOaid();

    /***
     * 就是内部类，仅是迎合远程传输的AIDL的命名规则Proxy
     */
    final class OaidProxy implements IOaid {

        /**
         * The binder that receives the transaction; asBinder returns it unchanged.
         */
        private IBinder remote;

        public OaidProxy(IBinder iBinder) {
            remote = iBinder;
        }

        @Override
        public String getOaid() {
            // Null is the result whenever the transaction or the read throws.
            String oaid = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // 接口名字
                String descriptor = StringDecoder2.decodeString(new byte[]{}, 68);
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
                oaid = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The parcels are recycled after the try; because every Throwable is caught, this runs
            // on both the success and the failure path.
            data.recycle();
            reply.recycle();
            return oaid;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }

}
