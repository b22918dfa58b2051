/*
 * On click, logs a tracking event, dismisses the owner's loading view and cancels its wait limit
 * when present, then after one second asks the owner to open the stored link.
 */
package app.notice;

import android.content.Context;
import android.view.View;

import app.asset.crypto.AsyncRunner;
import app.logging.Logger2;
import app.ui.main.dialog.task.TimeFormat;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecrypt;

/**
 * 点击监听器：持有回调引用，点击后关闭对话框并延迟打开链接。
 */
public class ResultClickListener implements View.OnClickListener {

    public final NoticePopup owner;
    public final Context context;
    public final String url;

    /** 构造点击监听器，传入回调引用、上下文和目标链接。 */
    public ResultClickListener(NoticePopup owner, Context context, String url) {
        this.owner = owner;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Logger2.trackEvent(StringDecrypt.decodeString(new byte[]{}, 243),
                StringDecrypt.decodeString(new byte[]{}, 132));
        // 关闭当前弹窗
        if (NoticePopup.getLoadingView(owner) != null) {
            NoticePopup.getLoadingView(owner).dismiss();
        }
        // Both popup accessors are null-checked, so a click before either object exists skips that
        // step.
        if (NoticePopup.getWaitLimit(owner) != null) {
            NoticePopup.getWaitLimit(owner).cancel();
        }
        // 1 秒后打开链接
        AsyncRunner.schedule(new Runnable() {
            @Override
            public void run() {
                // The message joins two decoded fragments around 120 seconds formatted by
                // TimeFormat, and the same 120 is passed as openUrl's last argument.
                NoticePopup.openUrl(owner, context, StringDecoder.decodeString(new byte[]{}, 20) + TimeFormat.formatSeconds(120) + StringDecoder.decodeString(new byte[]{}, 194), url, 120);
            }
        }, 1000L);
    }
}
