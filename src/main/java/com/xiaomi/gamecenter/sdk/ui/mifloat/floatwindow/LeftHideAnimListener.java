/*
 * Listens to the left-hide animation of a MiFloatView. The view's status becomes LEFT_HIDE when
 * the animation starts, and the end callback only writes a debug log.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder2;

public class LeftHideAnimListener implements Animation.AnimationListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatView view;

	public LeftHideAnimListener(MiFloatView leftHideView) {
		this.view = leftHideView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect, false, 1314,
				new Class[] { Animation.class }, Void.TYPE).isSupported) {
			return;
		}
		Logger.d(MiFloatView.getLogTag(),
				StringDecoder2.decryptString(new byte[] {}, 40));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The status changes before the animation finishes, so code that reads status
		// mid-animation already sees LEFT_HIDE. This handler has no patch-proxy check.
		view.status = MiFloatView.STATUS.LEFT_HIDE;
	}
}
