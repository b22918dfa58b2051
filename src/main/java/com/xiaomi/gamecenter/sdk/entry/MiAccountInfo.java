/*
 * Holds a signed-in player's id, nickname and session as fixed strings, and lets Android carry
 * them between components as a Parcel.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A signed-in player: the Mi account's id, nickname and session.
 */
public class MiAccountInfo implements Parcelable {

    private final String uid;
    private final String nikename;
    private final String sessionId;

    public MiAccountInfo(String uid, String nikename, String sessionId) {
        this.uid = uid;
        this.nikename = nikename;
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getNikename() {
        return nikename;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order uid, nickname, session must match the read order in createFromParcel, or
        // the fields would come back swapped.
        dest.writeString(uid);
        dest.writeString(nikename);
        dest.writeString(sessionId);
    }

    public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
        @Override
        public MiAccountInfo createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three reads return uid, nickname and
            // session in the order they were written.
            return new MiAccountInfo(source.readString(), source.readString(), source.readString());
        }

        @Override
        public MiAccountInfo[] newArray(int size) {
            return new MiAccountInfo[size];
        }
    };
}
