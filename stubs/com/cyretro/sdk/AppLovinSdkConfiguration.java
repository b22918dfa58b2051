/*
 * Part of the stand-in for the AppLovin MAX ad SDK (an ad service that cannot be had here): the SDK's configuration,
 * which initializing hands its listener. Nothing reads it.
 */
package com.cyretro.sdk;

public class AppLovinSdkConfiguration {
}
