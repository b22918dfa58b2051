/*
 * Reads each dimension from the application context's resources on every call; nothing is cached,
 * so the values follow the current configuration.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.yh.zdbb.mi.R;

/**
 * The float ball menu's size on this screen.
 */
public class MenuSizeManager {

    private static final MenuSizeManager instance = new MenuSizeManager();

    public static MenuSizeManager getInstance() {
        return instance;
    }

    public int getMenuWidth() {
        return MiCommplatform.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.float_menu_width);
    }

    public int getMenuHeight() {
        return MiCommplatform.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.float_menu_height);
    }
}
