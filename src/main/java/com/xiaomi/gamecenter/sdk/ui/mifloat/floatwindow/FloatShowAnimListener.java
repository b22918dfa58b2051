package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;

public class FloatShowAnimListener implements Animation.AnimationListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatView floatView;

	public FloatShowAnimListener(MiFloatView paramMiFloatView) {
		floatView = paramMiFloatView;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		if (PatchProxy.proxy(new Object[] { paramAnimation }, this, changeQuickRedirect, false, 1306,
				new Class[] { Animation.class }, Void.TYPE).isSupported) {
			return;
		}
		Logger.i(MiFloatView.getLogTag(),
				StringDecoder.adLimit(new byte[] {}, 232));
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
		floatView.status = MiFloatView.STATUS.NORMAL;
	}
}
