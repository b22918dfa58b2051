/*
 * Keeps one ResponseListener in a lazily created shared instance and forwards success flags to it.
 */
package app.cdkey;

import app.crypto.codec.text.strings.StringDecryptKt;

/**
 * CD-KEY请求处理
 */
public class CDKeyRequester {
    
    public static CDKeyRequester instance;
    public ResponseListener listener;
    
    public interface ResponseListener {
        void onResponse(boolean success);
    }
    
    public CDKeyRequester() {
        StringDecryptKt.decrypt(new byte[]{}, 66);
        listener = null;
    }
    
    public static CDKeyRequester getInstance() {
        if (instance == null) {
            instance = new CDKeyRequester();
        }
        return instance;
    }
    
    public void setListener(ResponseListener l) { listener = l; }
    
    /**
     * Calls the listener directly, so setListener must run first; with no listener set, this
     * throws NullPointerException.
     */
    public void notifyResult(boolean success) {
        // 将结果通知给监听器
        listener.onResponse(success);
    }
}
