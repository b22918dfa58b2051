/*
 * Passes a tap on the floating view to the view's callback as onFloatClick. The tap is dropped
 * while the view is animating or while its status is NOTHING_CAN_DO.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;

public class FloatClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatView floatView;

	public FloatClickListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onClick(View view) {
		// If the patch proxy handles the call, it replaces this whole method, including the checks
		// below.
		if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 1309,
				new Class[] { View.class }, Void.TYPE).isSupported) {
			return;
		}
		// The callback object is appended to the log line, so a null callback shows up in the log
		// before it is skipped below.
		Logger.d(MiFloatView.getLogTag(),
				StringDecoder.adLimit(new byte[] {}, 218)
						+ MiFloatView.getCallback(floatView));
		// Clicks are ignored while animating or when no action is allowed
		if ((MiFloatView.isAnimating(floatView))
				|| (floatView.status == MiFloatView.STATUS.NOTHING_CAN_DO))
			return;
		// When no callback is set, an otherwise allowed click is silently dropped.
		if (MiFloatView.getCallback(floatView) != null) {
			MiFloatView.getCallback(floatView).onFloatClick();
		}
	}
}
