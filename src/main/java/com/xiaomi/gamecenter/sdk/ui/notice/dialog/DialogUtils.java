package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/**
 * The notice dialogs' helpers.
 */
public class DialogUtils {

    // the dialog a notice shows in: 0, 1 or 2; -1 for none
    public static int getNoticeType(NoticeConfig config) {
        int type = config.getType();
        return type >= 0 && type <= 2 ? type : -1;
    }
}
