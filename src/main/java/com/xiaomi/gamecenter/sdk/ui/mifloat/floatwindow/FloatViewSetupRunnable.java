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

	public FloatViewSetupRunnable(MiFloatManager paramMiFloatManager) {
		manager = paramMiFloatManager;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Inflate the dialog layout once and reuse it afterwards
		if (MiFloatManager.getDialogView(manager) == null) {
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
		View localView1 = new View(
				MiFloatManager.getContext(manager));
		localView1.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		localView1.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(manager),
				StringDecoder.adLimit(new byte[] {}, 163)));
		localView1.setOnTouchListener(new DialogBackgroundTouchListener(this));
		MiFloatManager.getContainer(manager).addView(localView1);
		MiFloatManager.getContainer(manager).addView(
				MiFloatManager.getDialogView(manager));
		int i = ResourceUtils.getId(MiFloatManager.getContext(manager),
				StringDecoder2.decryptString(new byte[] {}, 185));
		CheckBox localCheckBox = (CheckBox) MiFloatManager.getDialogView(manager)
				.findViewById(i);
		localCheckBox.setChecked(false);
		localCheckBox.setOnClickListener(new DialogCheckBoxClickListener(this));
		final View localView3 = MiFloatManager
				.getDialogView(manager).findViewById(
						ResourceUtils.getId(MiFloatManager.getContext(manager),
								StringDecoder2.decryptString(new byte[] {}, 85)));
		localView3.setOnClickListener(new DialogCancelClickListener(this, localView1));
		View localView2 = MiFloatManager
				.getDialogView(manager).findViewById(
						ResourceUtils.getId(MiFloatManager.getContext(manager),
								StringDecoder2.decryptString(new byte[] {}, 121)));
		localView2.setOnClickListener(new DialogConfirmClickListener(this, localView1,
				localCheckBox));
		ImageView localImageView = (ImageView) MiFloatManager
				.getDialogView(manager).findViewById(
						ResourceUtils.getId(MiFloatManager.getContext(manager),
								StringDecoder2.decryptString(new byte[] {}, 105)));
		localImageView.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(manager),
				StringDecoder.adLimit(new byte[] {}, 72)));
		((AnimationDrawable) localImageView.getDrawable()).start();
		MiFloatManager.getHandler(manager).removeMessages(1000);
		MiFloatManager.getHandler(manager).removeMessages(1012);
	}
}
