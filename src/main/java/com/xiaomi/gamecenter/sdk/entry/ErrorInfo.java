package com.xiaomi.gamecenter.sdk.entry;

/**
 * Why the Game Center refused the game's connection.
 */
public class ErrorInfo {
}
