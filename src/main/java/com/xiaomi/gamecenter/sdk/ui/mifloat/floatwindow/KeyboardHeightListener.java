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

	public KeyboardHeightListener(MiFloatView paramMiFloatView) {
		this.floatView = paramMiFloatView;
	}

	@Override
	public void onKeyboardShow(int paramInt) {
		if (PatchProxy.proxy(new Object[] { Integer.valueOf(paramInt) }, this, changeQuickRedirect, false, 1303,
				new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		Logger.d(MiFloatView.getLogTag(),
				StringDecoder.adLimit(new byte[] {}, 151) + paramInt);
		if (MiFloatView.getKeyboardListener(floatView) != null)
			MiFloatView.getKeyboardListener(floatView).onKeyboardShow(paramInt);
	}

	@Override
	public void onKeyboardHide(int paramInt) {
		if (PatchProxy.proxy(new Object[] { Integer.valueOf(paramInt) }, this, changeQuickRedirect, false, 1304,
				new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		Logger.d(MiFloatView.getLogTag(),
				StringDecoder2.decryptString(new byte[] {}, 146) + paramInt);
		if (MiFloatView.getKeyboardListener(floatView) != null)
			MiFloatView.getKeyboardListener(floatView).onKeyboardHide(paramInt);
	}
}
