/*
 * Implements the account service by forwarding each call either to the shared AccountApi instance
 * or to the current NoticePopup instance. Popup-bound calls (dismiss, flag, reload, init) do
 * nothing to the popup when no instance exists. setFlag, reload and login catch any Throwable and
 * log an error instead of propagating it. decode delegates to StringCodec, and init loads the
 * popup with the given context before logging.
 */
package app.notice;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.base.common.api.ads.LoginCallback;
import app.core.base.common.api.ads.listener.ResultListener;
import app.core.base.common.api.service.AccountService;
import app.asset.crypto.StringCodec;
import app.logging.Logger2;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecrypt;

/**
 * 广告服务桥接实现：将调用转发给账号 API 和回调实例。
 */
@ServiceImpl
public class ServiceProxyImpl implements AccountService {

    @Override
    public void show(int tokenId) {
        // 委托到账号 API 的展示入口
        AccountApi.getApi().show(tokenId, null);
    }

    @Override
    public int getCount() {
        // 读取账号 API 上的 count 字段
        return AccountApi.getApi().count;
    }

    @Override
    public void register(ResultListener callback) {
        // A null callback is dropped here, so AccountApi.register is never called with null.
        if (callback == null) return;
        AccountApi.getApi().register(callback);
    }

    @Override
    public void dismissDialog() {
        NoticePopup result = NoticePopup.getInstance();
        if (result != null) {
            result.dismiss();
        }
    }

    @Override
    public void setFlag(boolean flag) {
        try {
            NoticePopup callback = NoticePopup.getInstance();
            if (callback != null) {
                callback.setFlag(flag);
            }
        } catch (Throwable e) {
            // Failures in setFlag are swallowed after this log entry, so callers get no signal
            // that the flag was not applied.
            Logger2.logError(StringDecrypt.decodeString(new byte[]{}, 89), StringDecoder.decodeString(new byte[]{}, 147));
        }
    }

    @Override
    public void reload() {
        try {
            NoticePopup callback = NoticePopup.getInstance();
            if (callback != null) {
                callback.reload();
            }
        } catch (Throwable e) {
            Logger2.logError(StringDecoder.decodeString(new byte[]{}, 39), StringDecrypt.decodeString(new byte[]{}, 59));
        }
    }

    @Override
    public void login(String endOn, String adContainer, LoginCallback result) {
        try {
            AccountApi api = AccountApi.getApi();
            // Unlike show, getCount and register, login checks getApi for null before using it.
            if (api != null) {
                api.login(endOn, adContainer, result);
            }
        } catch (Throwable e) {
            Logger2.logError(StringDecoder.decodeString(new byte[]{}, 151), StringDecrypt.decodeString(new byte[]{}, 90));
        }
    }

    @Override
    public String decode(String e) {
        return StringCodec.decode(e);
    }

    @Override
    public void init(Context context) throws InterruptedException {
        NoticePopup callback = NoticePopup.getInstance();
        if (callback != null) {
            callback.load(context);
        }
        // This log entry is written on every init call, whether or not a popup instance was found.
        Logger2.logError(StringDecrypt.decodeString(new byte[]{}, 27), StringDecrypt.decodeString(new byte[]{}, 148));
    }

}
