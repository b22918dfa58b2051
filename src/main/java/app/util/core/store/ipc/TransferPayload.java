/*
 * Carries launch settings between components as an Android Parcelable. The no-argument constructor
 * fills in defaults, writeToParcel writes every field, and the Parcel constructor, reached through
 * CREATOR, reads the fields back. Parcel values are positional, so the read order must match the
 * write order exactly. A new field has to be added at the same position in both.
 */
package app.util.core.store.ipc;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class TransferPayload implements Parcelable{
	public int getOrEmpty;
	public String buildParams;
	public String active;
	public int delayMs;
	public int channelPlugins;
	public int classExists;
	public int getInstance;
	public String addCount;
	public String certificationCallback;
	public String baseParams;
	public Bitmap buildBaseParams;
	public int exitGameCallback;
	public String newDefaultParams;
	public String extraParams;
	public int mode;
	
	/**
	 * Several ints default to 1 and two strings come from decoded literals. extraParams and mode
	 * are never assigned here, so they keep Java's defaults of null and 0.
	 */
	public TransferPayload() {
		getOrEmpty = 1;
		buildParams = StringDecryptKt.decryptString(new byte[] {}, 97);
		active = StringDecoder.decodeString(new byte[] {}, 88);
		delayMs = 0;
		channelPlugins = 1;
		classExists = 0;
		getInstance = 1;
		addCount = "";
		certificationCallback = "";
		baseParams = null;
		buildBaseParams = null;
		newDefaultParams = null;
		exitGameCallback = 1;
	}
	
	/**
	 * Reads fields in the same sequence writeToParcel writes them. For example, getOrEmpty is
	 * declared first but is read fifth, matching its fifth place on the write side.
	 */
	public TransferPayload(Parcel parcel){
		buildParams = parcel.readString();
		active = parcel.readString();
		delayMs = parcel.readInt();
		channelPlugins = parcel.readInt();
		classExists = parcel.readInt();
		getOrEmpty = parcel.readInt();
		getInstance = parcel.readInt();
		addCount = parcel.readString();
		certificationCallback = parcel.readString();
		baseParams = parcel.readString();
		extraParams = parcel.readString();
		newDefaultParams = parcel.readString();
		// Bitmap's class loader is passed so that the nested parcelable can be rebuilt; a null
		// bitmap that was written comes back as null.
		buildBaseParams = parcel.readParcelable(Bitmap.class.getClassLoader());
		exitGameCallback = parcel.readInt();
		mode = parcel.readInt();
	}

	@Override
	public int describeContents() {
		// Zero means the contents carry no special objects such as file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int describe){
		parcel.writeString(buildParams);
		parcel.writeString(active);
		parcel.writeInt(delayMs);
		parcel.writeInt(channelPlugins);
		parcel.writeInt(classExists);
		parcel.writeInt(getOrEmpty);
		parcel.writeInt(getInstance);
		parcel.writeString(addCount);
		parcel.writeString(certificationCallback);
		parcel.writeString(baseParams);
		parcel.writeString(extraParams);
		parcel.writeString(newDefaultParams);
		parcel.writeParcelable(buildBaseParams,0);
		parcel.writeInt(exitGameCallback);
		parcel.writeInt(mode);
	}

	/**
	 * Android finds this static field by the name CREATOR when unmarshalling. createFromParcel
	 * delegates to the Parcel constructor, and newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<TransferPayload> CREATOR = new Parcelable.Creator<TransferPayload>(){
		@Override
		public TransferPayload[] newArray(int size) {
			return new TransferPayload[size];
		} 

		@Override
		public TransferPayload createFromParcel(Parcel parcel) {
			return new TransferPayload(parcel);
		}
	};
}
