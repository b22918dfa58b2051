/*
 * Tests WebViewActivity through Robolectric shadows: the page loads the URL from its intent extra,
 * its WebViewClient handles page starts and errors, its script bridge rewards only on pages from
 * the opening site, and its download listener asks before handing a file to the system
 * DownloadManager. open() builds and sets up the activity with an optional URL, and setUp turns
 * logging off for the default tag, sets the application and drops the app's own DownloadManager
 * singleton.
 */
package com.fenrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.yh.zdbb.mi.R;

import app.crypto.codec.text.strings.StringDecoder;
import app.sdk.core.env.agreement.ApplicationHolder;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The https page every test opens; the reward test compares other pages against its host.
     */
    private static final String URL = "https://example.com/agreement.html";

    @Before
    public void setUp() {
        // A level above ASSERT makes no log level loggable for this tag.
        ShadowLog.setLoggable("", Log.ASSERT + 1);
        ApplicationHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // Dropping the app's DownloadManager singleton keeps one test's download state out of the
        // next.
        app.core.base.support.download.DownloadManager.instance = null;
    }

    // the url extra under the key WebViewActivity reads it with
    private WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // With a null url no extra is put, which the toast-and-close test needs.
        if (url != null) {
            intent.putExtra(StringDecoder.decodeString(new byte[]{}, 187), url);
        }
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheUrlOfItsExtras() {
        WebViewActivity page = open(URL);

        // The page loads the URL as given, with the error container hidden and mixed content
        // refused.
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.GONE, page.containerLayout.getVisibility());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void thePagesScriptRewardsOnlyFromTheSiteItWasOpenedWith() {
        WebViewActivity page = open(URL);
        WebViewActivity.MyWebViewClient client = (WebViewActivity.MyWebViewClient) shadowOf(page.webView).getWebViewClient();
        WebViewActivity.JavaScriptInterface bridge = page.new JavaScriptInterface();

        // onPageStarted is called by hand to set the current page; a page on another host gets no
        // reward, so the result code stays 0.
        client.onPageStarted(page.webView, "http://elsewhere.example/", null);
        bridge.giveReward("100");
        assertEquals(0, shadowOf(page).getResultCode());

        // A page on the same https host as the opened URL: now the reward sets result code 2.
        client.onPageStarted(page.webView, "https://example.com/reward.html", null);
        bridge.giveReward("100");
        assertEquals(2, shadowOf(page).getResultCode());
    }

    @Test
    public void aFailedImageLeavesThePageShown() {
        WebViewActivity page = open(URL);
        WebViewActivity.MyWebViewClient client = (WebViewActivity.MyWebViewClient) shadowOf(page.webView).getWebViewClient();

        // An error for a subresource, not the main frame, must neither switch to the error view
        // nor load anything else.
        client.onReceivedError(page.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(URL + ".png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, null);

        assertEquals(View.GONE, page.containerLayout.getVisibility());
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void withoutUrlOrContentItToastsAndCloses() {
        // Without a URL or content the activity shows one toast and finishes during setup.
        WebViewActivity page = open(null);

        assertTrue(page.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsTheUrlAgain() {
        WebViewActivity page = open(URL);
        WebViewActivity.MyWebViewClient client = (WebViewActivity.MyWebViewClient) shadowOf(page.webView).getWebViewClient();

        // Code -2 is WebViewClient.ERROR_HOST_LOOKUP; this older callback carries no request, and
        // the activity treats it as the page failing, hiding the loading view.
        client.onReceivedError(page.webView, -2, "offline", URL);
        assertEquals(View.VISIBLE, page.containerLayout.getVisibility());
        assertEquals(View.GONE, page.loadingView.getVisibility());

        // Retry undoes what the error set and loads the same URL again, so the page is back in its
        // loading state.
        page.retryButton.performClick();
        assertEquals(View.GONE, page.containerLayout.getVisibility());
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        assertEquals(0, page.errorState);
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aConfirmedDownloadGoesToTheSystemDownloads() {
        WebViewActivity page = open(URL);
        // Starting a download only prompts; nothing is queued until the positive button is
        // clicked.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(URL + ".apk", "", "", "", 10);

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted on confirm, after which the system queue holds one request
        // for the file's URL.
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager system = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(system);
        assertEquals(1, shadow.getRequestCount());
        assertEquals(URL + ".apk", shadowOf(shadow.getRequest(0)).getUri().toString());
    }

    @Test
    public void aDownloadPromptLeftWithTheBackKeyPromptsForTheNextDownload() {
        WebViewActivity page = open(URL);
        shadowOf(page.webView).getDownloadListener().onDownloadStart(URL + ".apk", "", "", "", 10);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back cancels the prompt; the next download must still get a new dialog that is showing.
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(page.webView).getDownloadListener().onDownloadStart(URL + ".zip", "", "", "", 10);

        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }
}
