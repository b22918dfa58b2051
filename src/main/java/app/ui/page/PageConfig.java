/*
 * Finds the app's launcher activity from the package manager and returns its class name, relative
 * to the package when it sits inside it.
 */
package app.ui.page;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.sdk.core.env.agreement.ApplicationHolder;

/**
 * The game's page: the launcher activity, named as Activity.getLocalClassName() names it.
 */
public class PageConfig {

    private static final PageConfig instance = new PageConfig();

    public static PageConfig instance() {
        return instance;
    }

    public String getPageName() {
        Context context = ApplicationHolder.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent or component, the name is empty.
        if (launch == null || launch.getComponent() == null) {
            return "";
        }
        ComponentName component = launch.getComponent();
        String name = component.getClassName();
        String pkg = context.getPackageName();
        // An example: with package x.y, class x.y.ui.Main gives ui.Main, while a class outside the
        // package keeps its full name.
        return name.startsWith(pkg + ".") ? name.substring(pkg.length() + 1) : name;
    }
}
