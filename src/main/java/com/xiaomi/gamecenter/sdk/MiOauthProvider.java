package com.xiaomi.gamecenter.sdk;

/**
 * The sign-in provider whose SDK start InitProgressListener follows.
 */
public class MiOauthProvider {
}
