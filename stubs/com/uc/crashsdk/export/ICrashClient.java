/*
 * Stand-in for the crash SDK's client interface (com.uc.crashsdk.export), which is not to be had here: the crash SDK
 * tells the client of its crash logs through these calls.
 */
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {

    void onCrashRestarting(boolean restarting);

    void onClientProcessLogGenerated(String processName, File logFile, String logType);

    void onLogGenerated(File logFile, String logType);

    File onBeforeUploadLog(File logFile);

    String onGetCallbackInfo(String category, boolean isAnr);

    void onAddCrashStats(String processName, int key, int count);
}
