package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder2;

public class FloatRestoreAnimListener implements Animation.AnimationListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatView floatView;

	public FloatRestoreAnimListener(MiFloatView paramMiFloatView) {
		floatView = paramMiFloatView;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		if (PatchProxy.proxy(new Object[] { paramAnimation }, this, changeQuickRedirect, false, 1315,
				new Class[] { Animation.class }, Void.TYPE).isSupported) {
			return;
		}
		Logger.i(MiFloatView.getLogTag(),
				StringDecoder2.decryptString(new byte[] {}, 255));
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
		floatView.status = MiFloatView.STATUS.NORMAL;
	}
}
