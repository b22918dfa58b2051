package com.xiaomi.gamecenter.sdk.entry;

/**
 * The signed-in player's level and VIP rank, shown by the float ball's menu.
 */
public class UserLevelAndVipInfo {
}
