/*
 * Builds and shows a dialog inside the manager's container. The dialog layout is inflated once and
 * cached on the manager. A full-screen background view is added first and the dialog on top of it.
 * The checkbox, cancel and confirm views are then wired to listener objects that receive this
 * runnable; cancel and confirm also receive the background view. Finally it starts the dialog's
 * frame animation and drops any pending handler messages 1000 and 1012. Each run creates and adds
 * a new background view.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class FloatViewSetupRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager manager;

	public FloatViewSetupRunnable(MiFloatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Inflate the dialog layout once and reuse it afterwards
		if (MiFloatManager.getDialogView(manager) == null) {
			// Inflating with a null root means the root's own layout params are not applied, so
			// the container's addView below gives the dialog the container's default params.
			MiFloatManager.setDialogView(
					manager,
					LayoutInflater
							.from(MiFloatManager.getContext(manager))
							.inflate(
									ResourceUtils.getLayoutId(MiFloatManager.getContext(manager),
											StringDecoder2.decryptString(new byte[] {}, 35)),
									null));
		}
		ViewUtils.prepare(MiFloatManager.getDialogView(manager));
		// Full-screen background view placed behind the dialog
		View backgroundView = new View(
				MiFloatManager.getContext(manager));
		// MATCH_PARENT on both axes makes the background cover the whole container, so touches
		// outside the dialog land on it and reach DialogBackgroundTouchListener.
		backgroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		backgroundView.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(manager),
				StringDecoder.adLimit(new byte[] {}, 163)));
		backgroundView.setOnTouchListener(new DialogBackgroundTouchListener(this));
		// The background is added before the dialog, so the dialog is drawn above it and gets the
		// first chance at touches inside its bounds.
		MiFloatManager.getContainer(manager).addView(backgroundView);
		MiFloatManager.getContainer(manager).addView(
				MiFloatManager.getDialogView(manager));
		int checkBoxId = ResourceUtils.getId(MiFloatManager.getContext(manager),
				StringDecoder2.decryptString(new byte[] {}, 185));
		CheckBox checkBox = MiFloatManager.getDialogView(manager)
				.findViewById(checkBoxId);
		// The checkbox is reset to unchecked on every run, even when the cached dialog view is
		// reused.
		checkBox.setChecked(false);
		checkBox.setOnClickListener(new DialogCheckBoxClickListener(this));
		final View cancelView = MiFloatManager
				.getDialogView(manager).findViewById(
						ResourceUtils.getId(MiFloatManager.getContext(manager),
								StringDecoder2.decryptString(new byte[] {}, 85)));
		cancelView.setOnClickListener(new DialogCancelClickListener(this, backgroundView));
		View confirmView = MiFloatManager
				.getDialogView(manager).findViewById(
						ResourceUtils.getId(MiFloatManager.getContext(manager),
								StringDecoder2.decryptString(new byte[] {}, 121)));
		confirmView.setOnClickListener(new DialogConfirmClickListener(this, backgroundView,
				checkBox));
		ImageView animatedImage = MiFloatManager
				.getDialogView(manager).findViewById(
						ResourceUtils.getId(MiFloatManager.getContext(manager),
								StringDecoder2.decryptString(new byte[] {}, 105)));
		animatedImage.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(manager),
				StringDecoder.adLimit(new byte[] {}, 72)));
		((AnimationDrawable) animatedImage.getDrawable()).start();
		MiFloatManager.getHandler(manager).removeMessages(1000);
		MiFloatManager.getHandler(manager).removeMessages(1012);
	}
}
