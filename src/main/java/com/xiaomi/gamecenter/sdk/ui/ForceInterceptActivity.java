package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

/**
 * The screen that stands over the game while the Mi server's crash notice says the game is down.
 */
public class ForceInterceptActivity extends Activity {
}
