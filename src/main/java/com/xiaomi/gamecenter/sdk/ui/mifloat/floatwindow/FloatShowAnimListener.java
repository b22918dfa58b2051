/*
 * Listens to the show animation of a MiFloatView. It marks the view NORMAL when the animation
 * begins, so the status check in FloatClickListener already passes while the animation runs, and
 * the end handler only logs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;

public class FloatShowAnimListener implements Animation.AnimationListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatView floatView;

	public FloatShowAnimListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect, false, 1306,
				new Class[] { Animation.class }, Void.TYPE).isSupported) {
			return;
		}
		Logger.i(MiFloatView.getLogTag(),
				StringDecoder.adLimit(new byte[] {}, 232));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// This handler has no patch-proxy guard, so the status is updated on every start callback.
		floatView.status = MiFloatView.STATUS.NORMAL;
	}
}
