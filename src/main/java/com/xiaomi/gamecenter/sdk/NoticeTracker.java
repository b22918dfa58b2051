/*
 * Records analytics for the SDK's notice dialogs. Each NoticeTrackListener callback builds a
 * OneTrackEventBean keyed by the notice id and sends it with DataCollectFactory.trackClick.
 * Several callbacks also send a OneTrackNumBean through trackNum, with the notice id as step and a
 * code as num. DialogUtils.getNoticeType supplies a type from the config, and the report, dialog
 * and secondary-dialog callbacks turn it into codes that follow 200 + 10 × type + stage. Stage is
 * 0 for the report, 1 for the main dialog and 2 for the secondary dialog, so type 1 shown as a
 * secondary dialog gives 212. Apart from the fixed platform reference, the callbacks keep no state
 * between calls.
 */
package com.xiaomi.gamecenter.sdk;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeTrackListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import app.crypto.codec.text.strings.ConfigManager;
import app.crypto.codec.text.strings.StringDecoder;

/**
 * @Description:    埋点(用于处理SDK弹窗曝光点击埋点)
 */

public class NoticeTracker implements NoticeTrackListener {

    /**
     * Checked through PatchProxy.proxy at the start of every callback; when isSupported is
     * reported, the callback returns and nothing is tracked.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public NoticeTracker(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void onNoticeReport(com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 205, new Class[]{com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        int noticeType = DialogUtils.getNoticeType(config);
        Logger.d(MiCommplatform.TAG, ConfigManager.decode(new byte[]{}, 96) + config);
        String curpageName = null;
        // These stay null and -1 for any type other than 0, 1 or 2. Unlike the other callbacks,
        // this one still sends both beans in that case.
        int curpageNum = -1;
        // Runs before any event is tracked, and this is the only callback that calls it.
        ReportData.startEvent();
        // 按弹窗类型选择事件名和步骤编号
        switch (noticeType) {
            // Stage 0 codes: type 0 gives 200, type 1 gives 210 and type 2 gives 220.
            case 0:
                curpageName = StringDecoder.decode(new byte[]{}, 204);
                curpageNum = 200;
                break;
            case 1:
                curpageName = ConfigManager.decode(new byte[]{}, 254);
                curpageNum = 210;
                break;
            case 2:
                curpageName = ConfigManager.decode(new byte[]{}, 32);
                curpageNum = 220;
                break;
            default:
        }
        // The page name is the same for every type; only the event name set by the switch tells
        // the types apart.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(ConfigManager.decode(new byte[]{}, 111))
                .curpageId(config.getNoticeId())
                .curpageEventName(curpageName)
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        // The notice id goes into step, so the num code and the notice can be matched later.
        OneTrackNumBean bean = new OneTrackNumBean.Builder().num(curpageNum).step(config.getNoticeId()).build();
        DataCollectFactory.getInstance().trackNum(bean);
    }

    @Override
    public void onNoticeDialog(com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig config, boolean showed) {
        if (PatchProxy.proxy(new Object[]{config, new Byte(showed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 204, new Class[]{com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean eventBean = null;
        // The showed flag only picks which page and event names are recorded; both branches send
        // one click event with the same notice id.
        if (showed) {
            eventBean = new OneTrackEventBean.Builder()
                    .curpageName(ConfigManager.decode(new byte[]{}, 144))
                    .curpageId(config.getNoticeId())
                    .curpageEventName(ConfigManager.decode(new byte[]{}, 194))
                    .build();
        } else {
            eventBean = new OneTrackEventBean.Builder()
                    .curpageName(StringDecoder.decode(new byte[]{}, 12))
                    .curpageId(config.getNoticeId())
                    .curpageEventName(ConfigManager.decode(new byte[]{}, 36))
                    .build();
        }
        DataCollectFactory.getInstance().trackClick(eventBean);
        int noticeType = DialogUtils.getNoticeType(config);
        int curpageNum = -1;
        // A negative type skips the num report entirely. A non-negative type outside 0–2, for
        // example 3, matches no case and is sent with num -1.
        if (noticeType > -1) {
            // Stage 1 codes. The case order does not matter because each case breaks: type 0 gives
            // 201, type 1 gives 211 and type 2 gives 221.
            switch (noticeType) {
                case 0:
                    curpageNum = 201;
                    break;
                case 2:
                    curpageNum = 221;
                    break;
                case 1:
                    curpageNum = 211;
                    break;
            }
            OneTrackNumBean bean = new OneTrackNumBean.Builder().num(curpageNum).step(config.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(bean);
        }
    }

    @Override
    public void onNoticeSubmit(com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 206, new Class[]{com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(ConfigManager.decode(new byte[]{}, 22))
                .curpageId(config.getNoticeId())
                .curpageEventName(StringDecoder.decode(new byte[]{}, 120))
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        int noticeType = DialogUtils.getNoticeType(config);
        // Any non-negative type sends the same code 2020, so the num report for a submit does not
        // say which dialog type it came from.
        if (noticeType > -1) {
            OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2020).step(config.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(bean);
        }
    }

    @Override
    public void onSecondaryDialog(com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig config, boolean showed) {
        if (PatchProxy.proxy(new Object[]{config, new Byte(showed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 207, new Class[]{com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean eventBean = null;
        if (showed) {
            eventBean = new OneTrackEventBean.Builder()
                    .curpageName(StringDecoder.decode(new byte[]{}, 57))
                    .curpageId(config.getNoticeId())
                    .curpageEventName(ConfigManager.decode(new byte[]{}, 152))
                    .build();
        } else {
            eventBean = new OneTrackEventBean.Builder()
                    .curpageName(StringDecoder.decode(new byte[]{}, 29))
                    .curpageId(config.getNoticeId())
                    .curpageEventName(ConfigManager.decode(new byte[]{}, 203))
                    .build();
        }
        DataCollectFactory.getInstance().trackClick(eventBean);
        int noticeType = DialogUtils.getNoticeType(config);
        // Same guard as onNoticeDialog: a negative type sends no num bean, and an unmatched
        // non-negative type sends -1.
        if (noticeType > -1) {
            int curpageNum = -1;
            // Stage 2 codes: type 0 gives 202, type 1 gives 212 and type 2 gives 222.
            switch (noticeType) {
                case 0:
                    curpageNum = 202;
                    break;
                case 2:
                    curpageNum = 222;
                    break;
                case 1:
                    curpageNum = 212;
                    break;
            }
            OneTrackNumBean bean = new OneTrackNumBean.Builder().num(curpageNum).step(config.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(bean);
        }
    }

    @Override
    public void onVerifyOnly(com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 208, new Class[]{com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a page name and the notice id are set; no event name and no num report are sent.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(StringDecoder.decode(new byte[]{}, 183))
                .curpageId(config.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    @Override
    public void onVerifyCancel(com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 209, new Class[]{com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built like onVerifyOnly, with only a page name and the notice id, and sent as a click
        // with no num report.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(StringDecoder.decode(new byte[]{}, 0))
                .curpageId(config.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    @Override
    public void onNoticeClick(com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 210, new Class[]{com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends one click event with a page name and the notice id, with no event name and no num
        // report, whatever the notice type.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(ConfigManager.decode(new byte[]{}, 135))
                .curpageId(config.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }
}
