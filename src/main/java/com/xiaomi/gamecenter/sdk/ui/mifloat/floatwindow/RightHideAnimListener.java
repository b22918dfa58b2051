/*
 * Listens to the right-hide animation of a MiFloatView. The status becomes RIGHT_HIDE as the
 * animation starts. When it ends, the icon view gets a drawable looked up by resource name, but
 * only if the icon is still VISIBLE, and then a debug log is written.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import app.crypto.codec.text.strings.StringDecoder;

public class RightHideAnimListener implements Animation.AnimationListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatView floatView;

	public RightHideAnimListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect, false, 1305,
				new Class[] { Animation.class }, Void.TYPE).isSupported) {
			return;
		}
		// Swap the icon only while it is still shown
		if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE) {
			int iconId = ResourceUtils.getDrawableId(floatView.getContext(),
					StringDecoder.adLimit(new byte[] {}, 32));
			MiFloatView.getIconView(floatView).setImageResource(iconId);
		}
		Logger.d(MiFloatView.getLogTag(),
				StringDecoder.adLimit(new byte[] {}, 135));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Unlike onAnimationEnd, this handler runs without a patch-proxy check.
		floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
	}
}
