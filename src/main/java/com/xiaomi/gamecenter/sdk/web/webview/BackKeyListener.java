/*
 * Handles hardware back presses for an SdkWebView. Only the key-down of the back key is acted on.
 * When native back handling is off, the press is forwarded to the page. Otherwise navigation tries
 * a history entry from historyHelper first, then the WebView's own back stack, and leaves the key
 * unconsumed when neither applies.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class BackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public BackKeyListener(SdkWebView sdkWebView) {
        this.webView = sdkWebView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.a(new Object[]{view, keyCode, keyEvent}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        // When the result's flag is set, its boxed Boolean is returned and none of the back-key
        // logic below runs.
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        // Only handle ACTION_DOWN of KEYCODE_BACK
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            // Key-up events and all other keys return false, so they pass on to the next key
            // handler.
            return false;
        }
        if (!SdkWebView.isNativeBackEnabled(this.webView)) {
            Logger.e(StringDecryptKt.decryptString(new byte[]{}, 85));
            this.webView.notifyBackPressed(StringDecoder.decodeString(new byte[]{}, 179));
            return true;
        }
        Logger.e(StringDecoder.decodeString(new byte[]{}, 158), StringDecoder.decodeString(new byte[]{}, 31));
        Logger.e(StringDecryptKt.decryptString(new byte[]{}, 71));
        String gobackHistory = this.webView.historyHelper.gobackHistory();
        Logger.e(StringDecryptKt.decryptString(new byte[]{}, 152) + gobackHistory);
        // A non-empty entry from historyHelper is used before the WebView's back stack; an empty
        // or null entry falls through.
        if (!TextUtils.isEmpty(gobackHistory)) {
            this.webView.loadPage(gobackHistory);
            return true;
        } else if (!this.webView.getWebView().canGoBack()) {
            // Returning false leaves the press unconsumed, so it reaches the next handler when
            // there is nothing left to go back to.
            return false;
        } else {
            this.webView.getWebView().goBack();
            return true;
        }
    }
}
