/*
 * Stand-in for the Umeng crash SDK's callback (com.umeng.umcrash), which is not to be had here: the app's text added
 * to a crash report.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {

    String onCallback();
}
