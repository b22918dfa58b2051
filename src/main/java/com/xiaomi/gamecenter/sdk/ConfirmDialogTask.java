/*
 * Builds and shows a confirmation dialog that cannot be cancelled, using an inflated layout, and
 * gives each of its two buttons a listener object that receives this task. The dialog is assigned
 * to the public field before either listener is attached.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class ConfirmDialogTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final Activity activity;
    /**
     * Null until run creates the dialog; the button listeners are given this task, so they can
     * reach the dialog through it.
     */
    public AlertDialog dialog;

    public ConfirmDialogTask(MiCommplatform commplatform, Activity activity) {
        this.commplatform = commplatform;
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the PatchProxy result's flag is true, the rest of run is skipped and no dialog is
        // built.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).a) {
            return;
        }
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, StringDecoder2.decode(new byte[]{}, 168)), null);
        Button button = view.findViewById(ResourceUtils.getId(activity, StringDecoder2.decode(new byte[]{}, 10)));
        Button button2 = view.findViewById(ResourceUtils.getId(activity, StringDecoder.adLimit(new byte[]{}, 60)));
        dialog = builder.create();
        dialog.show();
        // The view is set on the window after show(), because AlertDialog installs its own layout
        // when first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Neither a back press nor an outside touch closes the dialog, so it stays until code such
        // as the button listeners dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        button2.setOnClickListener(new ConfirmDialogButton2Listener(this));
        button.setOnClickListener(new ConfirmDialogButtonListener(this));
    }
}
