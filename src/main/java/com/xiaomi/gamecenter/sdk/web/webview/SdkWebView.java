package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;
import com.yh.zdbb.mi.R;

/**
 * The SDK's web page over the game: a WebView that keeps the pages it loaded. Back goes back through them
 * (BackKeyListener) and, with none left, closes the page.
 */
public class SdkWebView extends FrameLayout {

    public final HistoryHelper historyHelper = new HistoryHelper();
    private final WebView webView;
    // Back is the app's; no page here takes it over
    private final boolean nativeBackEnabled = true;

    public SdkWebView(Context context) {
        super(context);
        setId(R.id.sdk_web_view);
        webView = new WebView(context);
        // the page takes the keys while it shows
        setFocusableInTouchMode(true);
        setOnKeyListener(new BackKeyListener(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static boolean isNativeBackEnabled(SdkWebView view) {
        return view.nativeBackEnabled;
    }

    // tells the page of Back, by the event it listens for
    public void notifyBackPressed(String event) {
        webView.evaluateJavascript("window.dispatchEvent(new Event('" + event + "'))", null);
    }

    public void loadPage(String url) {
        historyHelper.add(url);
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ViewUtils.removeFromParent(this);
            return true;
        }
        return false;
    }
}
