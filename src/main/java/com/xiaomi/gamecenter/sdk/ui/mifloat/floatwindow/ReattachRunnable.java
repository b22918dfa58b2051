/*
 * Removes the manager's float view from its container and adds it back with layout params sized
 * from the manager's bounds. It then restores the view's saved state and schedules handler message
 * 1008 for 500 ms later. Any earlier pending 1008 is cancelled first, so at most one is queued.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;

public class ReattachRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager manager;

	public ReattachRunnable(MiFloatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241,
				new Class[0], Void.TYPE).isSupported)
			return;
		// The removal must come first, because addView below throws if the view still has a
		// parent.
		MiFloatManager.getContainer(this.manager)
				.removeView(MiFloatManager.getFloatView(this.manager));
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				this.manager.bounds.width, this.manager.bounds.height);
		// The float view is expected to be detached at this point
		if (MiFloatManager.getFloatView(this.manager).getParent() != null) {
			// This case is only logged; execution continues to addView, which throws
			// IllegalStateException for a child that still has a parent.
			Logger.e(MiFloatManager.getLogTag(),
					StringDecoder.adLimit(new byte[] {}, 14));
		}
		MiFloatManager.getContainer(this.manager).addView(
				MiFloatManager.getFloatView(this.manager), layoutParams);
		MiFloatManager.getFloatView(this.manager).restoreState(MiFloatManager.getSavedState(this.manager));
		MiFloatManager.getHandler(this.manager).removeMessages(1008);
		MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1008, 500L);
	}
}
