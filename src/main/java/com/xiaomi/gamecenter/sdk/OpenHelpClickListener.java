/*
 * Handles clicks on the help button of the connect-failed dialog. It sends the same tracking
 * number and the same BASE_URL-plus-parameters address as the detail button, but builds its intent
 * with its own action string and shows its own fallback toast when no activity resolves.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class OpenHelpClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AntiDialogHelper owner;
    public final Context context;

    public OpenHelpClickListener(AntiDialogHelper antiDialogHelper, Context context) {
        this.owner = antiDialogHelper;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.a(new Object[]{view}, this, changeQuickRedirect, false, 305, new Class[]{View.class},
                void.class).a) {
            return;
        }
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2206).build());
        StringBuilder sb = new StringBuilder();
        sb.append(HyUtils.BASE_URL);
        sb.append(HyUtils.getUrlParams(this.context));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 210), Uri.parse(sb.toString()));
        // Without the new-task flag, starting from a context that is not an activity would fail.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An unresolved intent is never started, so the user sees the short toast instead of a
        // crash.
        if (intent.resolveActivity(this.context.getPackageManager()) != null) {
            this.context.startActivity(intent);
        } else {
            Toast.makeText(this.context, StringDecryptKt.decode(new byte[]{}, 20), Toast.LENGTH_SHORT).show();
        }
    }
}
