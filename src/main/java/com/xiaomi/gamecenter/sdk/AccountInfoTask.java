package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * After a sign-in: keeps the account as the one the in-SDK sign-in offers next.
 */
public class AccountInfoTask implements Runnable {

    public final LoginTask task;
    public final MiAccountInfo account;

    public AccountInfoTask(LoginTask task, MiAccountInfo account) {
        this.task = task;
        this.account = account;
    }

    @Override
    public void run() {
        SDKAccountUtil.currentAccount = account.getUid();
    }
}
