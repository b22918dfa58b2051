package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.view.View;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.yh.zdbb.mi.R;

/**
 * What the float ball menu shows of the player's messages: how many are unread.
 */
public class MenuManager {

    private static final MenuManager instance = new MenuManager();

    private MiMsgEntity messages;

    public static MenuManager getInstance() {
        return instance;
    }

    public void update(MiMsgEntity entity) {
        messages = entity;
    }

    public void bind(View menu) {
        ((TextView) menu.findViewById(R.id.float_menu_messages))
                .setText(String.valueOf(messages == null ? 0 : messages.getUnread()));
    }
}
