/*
 * Relays keyboard show and hide events from AndroidBug54971Workaround to the keyboard listener the
 * MiFloatView currently holds, logging the reported height first. The target is looked up on each
 * event instead of being stored here, so replacing or clearing the view's listener takes effect on
 * the next event. A null listener means the event is only logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class KeyboardHeightListener implements AndroidBug54971Workaround.KeyboardListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatView floatView;

	public KeyboardHeightListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onKeyboardShow(int keyboardHeight) {
		// The int height is boxed into the Object array for the patch proxy, and Integer.TYPE
		// describes it as a primitive parameter.
		if (PatchProxy.proxy(new Object[] { keyboardHeight }, this, changeQuickRedirect, false, 1303,
				new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		Logger.d(MiFloatView.getLogTag(),
				StringDecoder.adLimit(new byte[] {}, 151) + keyboardHeight);
		if (MiFloatView.getKeyboardListener(floatView) != null)
			MiFloatView.getKeyboardListener(floatView).onKeyboardShow(keyboardHeight);
	}

	@Override
	public void onKeyboardHide(int keyboardHeight) {
		if (PatchProxy.proxy(new Object[] { keyboardHeight }, this, changeQuickRedirect, false, 1304,
				new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		Logger.d(MiFloatView.getLogTag(),
				StringDecoder2.decryptString(new byte[] {}, 146) + keyboardHeight);
		if (MiFloatView.getKeyboardListener(floatView) != null)
			MiFloatView.getKeyboardListener(floatView).onKeyboardHide(keyboardHeight);
	}
}
