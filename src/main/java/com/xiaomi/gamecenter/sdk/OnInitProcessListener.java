package com.xiaomi.gamecenter.sdk;

import java.util.List;

/**
 * Told when the SDK's start is done.
 */
public interface OnInitProcessListener {

    void onMiSplashEnd();

    void finishInitProcess(List<String> list, int errorCode);
}
