/*
 * Bridges to native code: static native entry points carry requests out, and dispatchResponse
 * passes replies to one static ResponseCallback.
 */
package com.telvirix;

import android.util.Log;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class NativeBridge {

    public interface ResponseCallback {
        void onResponse(int requestId, String requestType, String responseData);
    }

    /**
     * There is one listener slot, so a later setCallback replaces the earlier listener, and null
     * makes dispatchResponse only log an error.
     */
    private static ResponseCallback callback;

    public static void setCallback(ResponseCallback listener) {
        callback = listener;
    }

    /**
     * The callback receives the request id and type as they were passed in, so listeners can match
     * each reply to its request.
     */
    public static void dispatchResponse(int requestId, String requestType, String responseData) {
        if (callback != null)
            callback.onResponse(requestId, requestType,responseData);
            else Log.e(StringDecoder.decodeString(new byte[]{}, 115), StringDecryptKt.decryptString(new byte[]{}, 12));
        }

    /**
     * These native methods need their library loaded before the first call, or they throw
     * UnsatisfiedLinkError.
     */
    public static native void SSkOyWDV(int reqId);

    public static native void Wpjenj(int reqId);

    public static native void jkuGZwVWOZqVhlv(int reqId,int v2);

    public static native void xIDy(int reqId,int v2);

    public static native void pzAqFfpGY();

    public static native void LwQDX();

    public static native void EgStOW();

    public static native void RdituLgvyIwIKAE(int req,float v2);

    public static native void cKlTRMxQ();
    public static native void hoviT(String s1,String s2,String f1,String f2);

    public static native void ObMZiko();

}
