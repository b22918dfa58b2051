/*
 * Sends redemption codes and results to the CDKeyClient stored in CDKeyClientHolder.info, through
 * one lazily created instance. redeem passes the context and code to describe, then calls active
 * with pollInterval and an empty RedeemCallback. When no client is set, redeem records a tracking
 * event instead. handleResult sends the outcome to the same client through report and does nothing
 * when it is absent.
 */
package app.cdkey;

import android.content.Context;

import app.logging.Logger2;
import app.ads.core.impl.sdk.CDKeyClientHolder;
import app.ads.core.impl.sdk.callback.RedeemCallback;
import app.ads.core.impl.sdk.model.CDKeyClient;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

/**
 * CD-KEY管理器
 */
public class CDKeyManager {
    
    public static CDKeyManager instance;
    
    public String lastCode;
    /**
     * Passed as the first argument to active; defaults to 100.
     */
    public int pollInterval = 100;
    
    public interface ResultCallback {
    }
    
    public CDKeyManager() {
        StringDecryptKt.decrypt(new byte[]{}, 73);
    }
    
    public static CDKeyManager getInstance() {
        if (instance == null) {
            instance = new CDKeyManager();
        }
        return instance;
    }
    
    /**
     * 使用兑换码
     */
    public void redeem(Context context, String code) {
        // 通过AdHolder处理兑换码
        CDKeyClient info = CDKeyClientHolder.info;
        if (info != null) {
            info.describe(context, code);
            
            CDKeyClientHolder.info.active(pollInterval, new RedeemCallback() {
                // 空回调
            });
        } else {
            // AdHolder未就绪时记录事件
            Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 23),
                              StringDecoder.decodeString(new byte[]{}, 98));
        }
    }
    
    public void handleResult(boolean ok, String msg) {
        // 处理兑换结果
        CDKeyClient info = CDKeyClientHolder.info;
        if (info != null) {
            info.report(ok, msg);
        }
    }
    
    // 空实现
    public void setCallback(ResultCallback cb) {
    }
    
    public String getLastCode() { return lastCode; }
}
