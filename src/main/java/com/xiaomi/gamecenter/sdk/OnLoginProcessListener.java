package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * The game's answer to MiCommplatform.miLogin: 0 signed in (with the account), any other code failed.
 */
public interface OnLoginProcessListener {

    void finishLoginProcess(int code, MiAccountInfo account);
}
