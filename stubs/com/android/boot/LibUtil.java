/*
 * Stand-in for the boot library (com.android.boot), which is not to be had here. It is enabled only when its native
 * part is loaded, which no library of this app holds, so it answers disabled.
 */
package com.android.boot;

public class LibUtil {

    public static final LibUtil instance = new LibUtil();

    public boolean isEnabled() {
        return false;
    }
}
