package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder2;

public class DisableAnimListener implements Animation.AnimationListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatView floatView;

	public DisableAnimListener(MiFloatView paramMiFloatView) {
		floatView = paramMiFloatView;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		if (PatchProxy.proxy(new Object[] { paramAnimation }, this, changeQuickRedirect, false, 1312,
				new Class[] { Animation.class }, Void.TYPE).isSupported) {
			return;
		}
		Logger.i(MiFloatView.getLogTag(),
				StringDecoder2.decryptString(new byte[] {}, 140));
		floatView.setEnabled(true);
		MiFloatView.setAnimating(floatView, false);
		floatView.status = MiFloatView.STATUS.NORMAL;
		MiFloatView.getCallback(floatView).onDisableAnimEnd();
		floatView.setBackgroundColor(0);
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
		if (PatchProxy.proxy(new Object[] { paramAnimation }, this, changeQuickRedirect, false, 1311,
				new Class[] { Animation.class }, Void.TYPE).isSupported) {
			return;
		}
		Logger.i(MiFloatView.getLogTag(),
				StringDecoder2.decryptString(new byte[] {}, 133));
		MiFloatView.setAnimating(floatView, true);
		floatView.status = MiFloatView.STATUS.DISABLE;
		floatView.setEnabled(false);
		floatView.setClickable(false);
	}
}
