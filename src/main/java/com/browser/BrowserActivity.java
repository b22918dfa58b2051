package com.browser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.crypto.codec.text.strings.StringDecoder;
import app.util.core.store.ipc.TransferPayload;

/**
 * The in-app browser that app.util.core.store.ipc.ActivityLauncher.launch/launchWithPayload opens:
 * shows the page of the TransferPayload it is handed.
 */
public class BrowserActivity extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the extra key ActivityLauncher.launchWithPayload writes the payload under
        TransferPayload payload = getIntent().getParcelableExtra(StringDecoder.decodeString(new byte[] {}, 201));
        if (payload == null || payload.baseParams == null) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(payload.baseParams);
    }

}
