/*
 * Inflates the menu layout and fills it in from the signed-in account and the message counts held
 * by MenuManager. The help button takes the manager's root layout, closes the menu, and adds a
 * full-size SdkWebView there that loads the base URL with the request parameters. The hide button
 * closes the menu and then runs FloatViewSetupRunnable at once on the calling thread. dismiss
 * works through the MiFloatManager singleton, not the manager given to createMenu.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatViewSetupRunnable;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;
import com.yh.zdbb.mi.R;

/**
 * The float ball's menu: the signed-in player, their unread messages, the Game Center's help page (the SDK's web
 * page, over the game) and the hide-ball dialog.
 */
public class FloatMenuManager {

    private static final FloatMenuManager instance = new FloatMenuManager();

    public static FloatMenuManager getInstance() {
        return instance;
    }

    public View createMenu(final MiFloatManager manager, final Context context) {
        View menu = LayoutInflater.from(context).inflate(R.layout.float_menu, null);
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        ((TextView) menu.findViewById(R.id.float_menu_account)).setText(account == null ? null : account.getNikename());
        // The count is read once, when the menu is made; later updates do not change an open menu.
        MenuManager.getInstance().bind(menu);
        menu.findViewById(R.id.float_menu_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root is fetched before hideMenu, and the page is added to it afterwards.
                ViewGroup root = MiFloatManager.getRootLayout(manager);
                manager.hideMenu();
                SdkWebView page = new SdkWebView(context);
                root.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                page.loadPage(HyUtils.BASE_URL + HyUtils.getUrlParams(context));
                page.requestFocus();
            }
        });
        menu.findViewById(R.id.float_menu_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.hideMenu();
                // run() is called directly, so the setup happens synchronously, after the menu is
                // hidden.
                new FloatViewSetupRunnable(manager).run();
            }
        });
        return menu;
    }

    public void dismiss() {
        MiFloatManager.getInstance().hideMenu();
    }
}
