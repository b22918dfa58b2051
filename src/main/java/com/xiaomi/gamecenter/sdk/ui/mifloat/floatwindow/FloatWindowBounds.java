/*
 * Mutable holder for a float window's width, height and position. ReattachRunnable reads the
 * manager's bounds width and height to size the re-added float view. toString renders the four
 * values between label strings.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class FloatWindowBounds {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Width and height go straight into ViewGroup.LayoutParams, so -1 acts as MATCH_PARENT and -2
	 * as WRAP_CONTENT rather than as sizes.
	 */
	public int width;
	public int height;
	public int x;
	public int y;

	@Override
	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200,
				new Class[0], String.class);
		if (proxyResult.isSupported)
			return (String) proxyResult.result;
		// Fields appear in the order width, height, x, y, followed by a closing brace.
		return StringDecoder2.decryptString(new byte[] {}, 132) + this.width + StringDecoder2.decryptString(new byte[] {}, 11) + this.height
				+StringDecoder2.decryptString(new byte[] {}, 248) + this.x
				+ StringDecoder.adLimit(new byte[] {}, 88) + this.y + "}";
	}
}
