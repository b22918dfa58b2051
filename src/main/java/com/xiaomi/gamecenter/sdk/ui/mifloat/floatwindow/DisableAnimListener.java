/*
 * Runs a MiFloatView through its disabled state while an animation plays. When the animation
 * starts, it marks the view as animating, sets status to DISABLE and turns off both enabled and
 * clickable. When it ends, it re-enables the view, clears the animating flag, sets status back to
 * NORMAL, notifies the view's callback and clears the background. FloatClickListener drops clicks
 * while isAnimating reports true, so the start and end handlers bracket a period with no clicks.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder2;

public class DisableAnimListener implements Animation.AnimationListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatView floatView;

	public DisableAnimListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// If the patch proxy reports the call as handled, the body is skipped and none of the
		// state below is restored.
		if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect, false, 1312,
				new Class[] { Animation.class }, Void.TYPE).isSupported) {
			return;
		}
		Logger.i(MiFloatView.getLogTag(),
				StringDecoder2.decryptString(new byte[] {}, 140));
		floatView.setEnabled(true);
		MiFloatView.setAnimating(floatView, false);
		floatView.status = MiFloatView.STATUS.NORMAL;
		// The callback must be non-null here, because this call has no guard.
		MiFloatView.getCallback(floatView).onDisableAnimEnd();
		// Colour 0 is fully transparent in Android's ARGB format, so the view ends with no visible
		// background colour.
		floatView.setBackgroundColor(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect, false, 1311,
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
