package app.ads.core.impl.widget;

import app.ads.core.impl.widget.dialog.ApproveDialog;
import app.ads.core.impl.widget.dialog.PrefsHolder;

/** The SDK popups that are showing, re-laid out when the screen turns; each popup part registers itself here. */
public class WidgetRegistry {

    public static PrefsHolder prefsHolder;

    public static ApproveDialog approveDialog;
}
