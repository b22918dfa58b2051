/*
 * Stand-in for the Robust hot-fix library's patch-download settings interface, which cannot be had: what the app
 * tells the patch manager (its preferences, server address and request parameters). Nothing downloads patches here.
 */
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

public interface PatchConfigProvider {

    void removePref(String key);

    String getPref(String key);

    void putPref(String key, String value);

    String getBaseUrl();

    HashMap<String, String> getRequestParams();

    String getAppKey();

    String getSessionToken();
}
