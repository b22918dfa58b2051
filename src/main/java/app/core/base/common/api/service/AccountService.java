package app.core.base.common.api.service;

import android.content.Context;

import app.core.base.common.api.ads.LoginCallback;
import app.core.base.common.api.ads.listener.ResultListener;

/**
 * The account and notice service (app.notice.ServiceProxyImpl): the real-name registration page, sign-in with an
 * account, the activity notice, and the host's text decoding.
 */
public interface AccountService {

    void show(int tokenId);

    int getCount();

    void register(ResultListener callback);

    void dismissDialog();

    void setFlag(boolean flag);

    void reload();

    void login(String name, String password, LoginCallback result);

    String decode(String text);

    void init(Context context) throws InterruptedException;
}
