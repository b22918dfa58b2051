/*
 * A process-wide singleton that holds the latest login result, level and VIP info, account props
 * and config string for the menu. Each setter simply replaces the previous value, and null is
 * accepted and stored like any other value.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

/**
 * What the float ball's menu shows: the last sign-in, the player's level and props, and the server's menu settings.
 */
public class MiFloatDataManager {

    private static final MiFloatDataManager instance = new MiFloatDataManager();

    private LoginResult loginResult;
    private UserLevelAndVipInfo userLevelAndVipInfo;
    private MilinkAccountProps milinkAccountProps;
    /**
     * Kept as the raw string it was given; nothing here parses it.
     */
    private String config;

    public static MiFloatDataManager getInstance() {
        return instance;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        this.userLevelAndVipInfo = info;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        this.milinkAccountProps = props;
    }

    public void updateConfig(String config) {
        this.config = config;
    }
}
