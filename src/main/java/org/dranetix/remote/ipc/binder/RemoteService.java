/*
 * Defines a Binder interface with a single string query that can be called across processes.
 * Stub.asInterface returns the same-process implementation when the binder holds one, and
 * otherwise returns a Proxy that packs each call into Parcels.
 */
package org.dranetix.remote.ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public interface RemoteService extends IInterface{
	
	public static abstract class Stub extends Binder implements RemoteService {

		public static RemoteService asInterface(IBinder obj) {
			if ((obj==null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(StringDecoder.decodeString(new byte[] {} , 194));
			if (((iin!=null)&&(iin instanceof RemoteService))) {
				return ((RemoteService)iin);
			}
			return new Proxy(obj);
		}
		
		public static class Proxy implements RemoteService {
			public IBinder remote;

			public Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			public String query(String req, String md5, String fs) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String descriptor = StringDecryptKt.decryptString(new byte[] {}, 166);
				String _result;
				try {
					data.writeInterfaceToken(descriptor);
					data.writeString(req);
					data.writeString(md5);
					data.writeString(fs);
					// Transaction code 1 with flags 0 blocks until the reply arrives, and the
					// remote side must read the token and then the three strings in this order.
					remote.transact(1, data, reply, 0);
					// Rethrows any exception the remote side wrote before the result string is
					// read.
					reply.readException();
					_result = reply.readString();
				} finally {
					// Both parcels go back to the pool even when transact or readException throws.
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
		}
	}
}
