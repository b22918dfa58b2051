package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/**
 * Told of each notice the SDK gets and of what the player does with its dialogs, for the statistics.
 */
public interface NoticeTrackListener {

    void onNoticeReport(NoticeConfig config);

    void onNoticeDialog(NoticeConfig config, boolean showed);

    void onNoticeSubmit(NoticeConfig config);

    void onSecondaryDialog(NoticeConfig config, boolean showed);

    void onVerifyOnly(NoticeConfig config);

    void onVerifyCancel(NoticeConfig config);

    void onNoticeClick(NoticeConfig config);
}
