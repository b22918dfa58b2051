package com.xiaomi.gamecenter.sdk.utils;

/**
 * The kinds of account a payment can be made from.
 */
public enum AccountType {
}
