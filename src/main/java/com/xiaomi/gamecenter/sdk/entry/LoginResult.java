package com.xiaomi.gamecenter.sdk.entry;

/**
 * The Game Center's answer to a sign-in: its code (0 signed in) and the account.
 */
public class LoginResult {

    private final int errcode;
    private final MiAccountInfo account;

    public LoginResult(int errcode, MiAccountInfo account) {
        this.errcode = errcode;
        this.account = account;
    }

    public int getErrcode() {
        return errcode;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "LoginResult{errcode=" + errcode + ", uid=" + (account == null ? null : account.getUid()) + "}";
    }
}
