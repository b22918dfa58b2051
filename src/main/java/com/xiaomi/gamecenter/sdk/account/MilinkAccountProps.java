package com.xiaomi.gamecenter.sdk.account;

/**
 * The game-prop account that goes with the signed-in player.
 */
public class MilinkAccountProps {
}
