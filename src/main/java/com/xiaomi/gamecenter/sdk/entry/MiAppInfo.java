package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/**
 * The game as the Game Center knows it: its id there and the account signed in to it.
 */
public class MiAppInfo implements Serializable {

    // the Game Center app's version, read when its service connects
    public static int sServiceVerCode;

    private String appId;
    private transient MiAccountInfo account;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }
}
