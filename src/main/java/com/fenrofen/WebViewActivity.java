/*
 * Shows a WebView screen that loads either HTML content looked up in a remote-config cache or a
 * URL taken from the launching intent, and closes with a toast when it has neither. onCreate
 * configures the WebView settings and reads intent extras that pick the orientation, zoom, text
 * zoom and content key. Only when no HTML content was resolved does it install the page client,
 * chrome client, download listener and JavaScript bridge. Page events toggle the loading view and
 * the error container through the shared errorState and pageUrl fields. The bridge sets result
 * code 2 or 3 only while the current page matches the intent URL's scheme, host and port.
 */
package com.fenrofen;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yh.zdbb.mi.R;

import java.math.BigDecimal;
import java.util.List;

import app.util.core.store.ipc.TransferPayload;
import app.ads.sdk.AdSdkManager;
import app.core.base.support.download.DownloadManager;
import app.logging.Logger2;
import app.asset.crypto.RemoteConfigCache;
import app.asset.crypto.StringCodec;
import app.asset.crypto.AssetBundleReader;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class WebViewActivity extends Activity {
	public WebView webView;
	public int progress;
	/**
	 * Set by onShowFileChooser and answered in onActivityResult, which clears it after a success
	 * or cancel result so the WebView gets a single answer.
	 */
	public ValueCallback<Uri[]> filePathCallback;

	public View loadingView = null;
	public RelativeLayout containerLayout;
	/**
	 * 0 while loading normally, 1 after a main-frame load error; onPageFinished re-shows the error
	 * container while it is 1, and the retry click resets it to 0.
	 */
	public int errorState =0;
	public TextView retryButton;


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPackageName();
		setContentView(R.layout.s6h);
		// May be null; every later use checks for null first.
		loadingView = findViewById(R.id.kit);

		containerLayout = findViewById(R.id.hbv);
		retryButton = findViewById(R.id.p4s);

		// Error/retry container starts hidden; only the error callbacks and onPageFinished with
		// errorState 1 make it visible.
		containerLayout.setVisibility(View.GONE);

		TextView btn = findViewById(R.id.fzt);
		// localized button text for other languages
		if(btn != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{},141))){
			btn.setText(StringDecoder.decodeString(new byte[]{},79));
		}

		webView =  findViewById(R.id.blq);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccess(true);
		// File access stays on, but pages loaded from file URLs cannot read other files or other
		// origins.
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);

		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setDisplayZoomControls(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21+ an https page may not load http subresources.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			webSettings.setSafeBrowsingEnabled(true);
		}

		Intent myIntent = getIntent();
		// The same extra key is read again by onOpenedSite to get the origin the bridge compares
		// against.
		String url = myIntent.getStringExtra(StringDecoder.decodeString(new byte[]{},187));
		String type = myIntent.getStringExtra(StringDecoder2.decode(new byte[]{},252));
		String title = myIntent.getStringExtra(StringDecoder2.decode(new byte[]{},41));

		// A matching type locks portrait; any exception from the orientation request is ignored
		// and loading continues.
		if(type != null && type.equals(StringDecoder.decodeString(new byte[]{},209))){
			try {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}catch (Exception e){

			}
		}

		// Built-in (pinch) zoom is enabled only for two specific titles; the on-screen zoom
		// buttons stay hidden either way.
		if (!TextUtils.isEmpty(title) &&
				(title.equals(StringDecoder2.decode(new byte[]{},152)) || title.equals(StringDecoder2.decode(new byte[]{},111)))) {
			webSettings.setBuiltInZoomControls(true);
		} else {
			webSettings.setBuiltInZoomControls(false);
		}

		int currentOrientation = getResources().getConfiguration().orientation;
		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			// landscape keeps the default text zoom
		} else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			if (!TextUtils.isEmpty(title) &&
					(title.equals(StringDecoder2.decode(new byte[]{},106)))) {
				float widthPixels = this.getResources().getDisplayMetrics().widthPixels;
				// scale text relative to an 860px wide reference screen, capped at 1
				float textScale = widthPixels / 860f;
				BigDecimal roundedScale = new BigDecimal(textScale);
				roundedScale = roundedScale.setScale(2, BigDecimal.ROUND_HALF_UP);
				// Example: 720px wide gives 0.837, rounded to 0.84, so zoom is
				// (int)(230*0.84)=193; 1080px gives 1.26, capped to 1, so zoom is 230.
				webSettings.setTextZoom((int) (230 * Math.min(roundedScale.doubleValue(), 1)));
			}
		}

		htmlContent = "";
		try {
			String keyTemp = "";
			// Only two type values select a config key; any other type leaves keyTemp empty, which
			// skips the lookup so the page comes from the URL.
			if(TextUtils.equals(StringDecoder2.decode(new byte[]{},251),type)) keyTemp = StringDecoder2.decode(new byte[]{},149);
			else if(TextUtils.equals(StringDecoder2.decode(new byte[]{},207),type)) keyTemp = StringDecoder2.decode(new byte[]{},216);
			Logger2.trackValue(StringDecoder.decodeString(new byte[]{},225), StringDecoder.decodeString(new byte[]{},105)+keyTemp);
			if (!TextUtils.isEmpty(keyTemp)) {
				// the remote config holds the encoded page content for this key
				String ciphertext = RemoteConfigCache.getInstance(this).resolveKey(keyTemp);
				Logger2.trackValue(StringDecoder2.decode(new byte[]{},159),StringDecoder.decodeString(new byte[]{},81)+ciphertext);
				List<String> list = AssetBundleReader.resolve(AdSdkManager.getRegistry().getContext(), "", ciphertext);
				if (null!=list&&list.size()>0){
					htmlContent = list.get(0);
					// Unless the reader reports state 3, the first entry is passed through
					// StringCodec.decode twice before use.
					if (AssetBundleReader.getState() != 3) {
						htmlContent = StringCodec.decode(StringCodec.decode(list.get(0)));
					}
				}
			}
		} catch (Throwable throwable) {
			// If decoding throws after htmlContent took the raw first entry, that raw value stays
			// and is loaded below.
			throwable.printStackTrace();
		}

		Logger2.trackValue(StringDecoder.decodeString(new byte[]{},6),StringDecoder.decodeString(new byte[]{},159)+htmlContent.length());

		// HTML content wins over the URL; with neither, a localized toast is shown and the
		// activity finishes, though the rest of onCreate still runs.
		if (!TextUtils.isEmpty(htmlContent)) {
			if (loadingView!=null)loadingView.setVisibility(View.GONE);
			// An empty base URL is given; the MIME type and encoding come from decoded strings.
			webView.loadDataWithBaseURL("",htmlContent, StringDecoder2.decode(new byte[]{},101), StringDecoder.decodeString(new byte[]{},115), null);
		} else if (url != null) {
			webView.loadUrl(url);
		} else {
			String errorText = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{},150))
					?  StringDecoder2.decode(new byte[]{},75)
					:  StringDecoder2.decode(new byte[]{},35);
			Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
			finish();
		}
		String logMessage = StringDecoder2.decode(new byte[]{},66)  + url;
		Logger2.trackEvent(StringDecoder.decodeString(new byte[]{},55), logMessage);

		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// fade the retry button back in
				ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(
						v,
						View.ALPHA,
						0f,
						1f
				);
				animatorAlpha.setDuration(300);
				animatorAlpha.start();

				if (webView != null) {
					containerLayout.setVisibility(View.GONE);
					// The retry reloads only the intent URL; with no URL it just hides the
					// container.
					if(!TextUtils.isEmpty(url)){
						if(loadingView!=null)loadingView.setVisibility(View.VISIBLE);
						errorState = 0;
						webView.loadUrl(url);
					}
				}
			}});

		// In HTML-content mode none of these are installed, so errors, downloads, alerts, file
		// choosing and the bridge fall back to WebView defaults or are absent.
		if (TextUtils.isEmpty(htmlContent)) {
			webView.setWebViewClient(new MyWebViewClient());
			webView.setWebChromeClient(new MyWebChromeClient());
			webView.setDownloadListener(new MyDownloadListener());
			webView.addJavascriptInterface(new JavaScriptInterface(), StringDecoder.decodeString(new byte[]{},77));
		}

		if (title != null){
			((TextView)findViewById(R.id.y_k)).setText(title);
		}
		if (type != null) {
			ImageButton exit = this.findViewById(R.id.cl8);
			// Without the exit button the layout change below is skipped too.
			if (exit == null) return;
			ViewGroup parent = (ViewGroup) exit.getParent();
			if (parent != null) {
				parent.removeView(exit);
			}
			// After removing the exit button, the WebView fills the area below the header view
			// with no margins.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, R.id.kqz);
			params.setMargins(0,0,0,0);
			webView.setLayoutParams(params);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String logMsg = StringDecoder.decodeString(new byte[]{},221) + requestCode + StringDecoder.decodeString(new byte[]{},98);
		Logger2.logInfo(StringDecoder.decodeString(new byte[]{},15), logMsg);

		if (resultCode == RESULT_OK) {
			// Only request 0x9001, started by openFileChooser, delivers a file; other codes return
			// and leave the callback pending.
			switch (requestCode) {
				case 0x9001:
					if (filePathCallback != null) {
						Uri result = (data == null) ? null : data.getData();
						filePathCallback.onReceiveValue(new Uri[]{result});
					}
					break;
				default:
					return;
			}
		}else if (resultCode == RESULT_CANCELED) {
			if (filePathCallback == null) return;
			// Null tells the page the choice was cancelled.
			filePathCallback.onReceiveValue(null);
		}else {
			return;
		}
		filePathCallback = null;
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen instead of walking the WebView history.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			// Consuming the key stops the default back handling from running as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onCloseButtonClick(View v)  {
		onBackPressed();
	}

	public void onFreegetButtonClick(View v) {
		// Result code 2 with no data; the bridge's giveReward also uses code 2 but adds the reward
		// extra.
		setResult(2);
		finish();
	}

	public final void openFileChooser() {
		Intent intent = new Intent(StringDecoder2.decode(new byte[]{},60));
		intent.addCategory(StringDecoder2.decode(new byte[]{},148));

		intent.setType(StringDecoder2.decode(new byte[]{},46));

		// The request code here must match the case in onActivityResult.
		startActivityForResult(Intent.createChooser(intent, StringDecoder.decodeString(new byte[]{},16)), 0x9001);
	}

	public class MyWebViewClient extends WebViewClient {
		@Override
		@TargetApi(23)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Subresource failures are ignored; only a main-frame failure switches to the error
			// state.
			if (!request.isForMainFrame()) return;
			Logger2.logInfo(StringDecoder.decodeString(new byte[]{},180), StringDecoder2.decode(new byte[]{},60)+error);
			errorState = 1;
			if (loadingView != null) loadingView.setVisibility(View.GONE);
			if (view != null) {
				// The failed page is replaced by loading fixed URLs into the same view, and the
				// container is then shown over it.
				view.loadUrl(StringDecoder.decodeString(new byte[]{},51));
				getWebView().loadUrl(StringDecoder2.decode(new byte[]{},64)+StringDecoder.decodeString(new byte[]{},63));
			}
			if(getContainerLayout() != null) getContainerLayout().setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Logger2.logInfo(StringDecoder2.decode(new byte[]{},206), StringDecoder.decodeString(new byte[]{},162) + description);
			errorState = 1;
			if (loadingView != null) loadingView.setVisibility(View.GONE);
			if (view != null) {
				view.loadUrl(StringDecoder2.decode(new byte[]{},36));
				getWebView().loadUrl(StringDecoder2.decode(new byte[]{},136)+StringDecoder2.decode(new byte[]{},78));
			}
			if(getContainerLayout() != null) getContainerLayout().setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger2.logInfo(StringDecoder2.decode(new byte[]{},79), StringDecoder.decodeString(new byte[]{},87));
			getContainerLayout().setVisibility(View.GONE);
			// Two URL prefixes are loaded by the WebView itself (false); anything else goes to an
			// external app via an intent.
			if (url.startsWith(StringDecoder2.decode(new byte[]{},70))||url.startsWith(StringDecoder.decodeString(new byte[]{},239))) {
				return false;
			}
			// other schemes are handed to an external app
			try {
				Intent intent = new Intent(StringDecoder.decodeString(new byte[]{},221), Uri.parse(url));
				WebViewActivity.this.startActivity(intent);
			} catch (Exception e) {
				// If no app can take the intent, returning false lets the WebView try the URL
				// itself.
				return false;
			}

			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Updated on every page start, including the error-page loads, so onOpenedSite always
			// compares against the page last started.
			pageUrl = url;
			Logger2.logInfo(StringDecoder.decodeString(new byte[]{},236), StringDecoder2.decode(new byte[]{},196));
			getContainerLayout().setVisibility(View.GONE);
			if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Logger2.logInfo(StringDecoder2.decode(new byte[]{},41), StringDecoder.decodeString(new byte[]{},253));
			if (loadingView != null) loadingView.setVisibility(View.GONE);
			// onPageStarted hides the container on every load, including the error page, so it
			// must be shown again here while the error state holds.
			if (errorState == 1){
				if(getContainerLayout() != null) getContainerLayout().setVisibility(View.VISIBLE);
			}
		}
	}
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			Logger2.logInfo(StringDecoder2.decode(new byte[]{},143), StringDecoder.decodeString(new byte[]{},164) + message);
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			String title = StringDecoder.decodeString(new byte[]{},0);
			String buttonText = StringDecoder.decodeString(new byte[]{},15);
			if(!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{},94))){
				title = StringDecoder.decodeString(new byte[]{},31);
				buttonText = StringDecoder2.decode(new byte[]{},135);
			}

			builder.setTitle(title).setMessage(message).setPositiveButton(buttonText, null);
			// swallow key events so the alert cannot be dismissed by keys
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
					Logger2.logDebug(StringDecoder.decodeString(new byte[]{},113), StringDecoder2.decode(new byte[]{},198)+keyCode + StringDecoder.decodeString(new byte[]{},186)
							+keyEvent);
					return true;
				}
			});
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			dialog.show();
			// The alert is confirmed at once, so the page script continues without waiting; the
			// non-cancelable dialog stays until its button is pressed.
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			Logger2.logInfo(StringDecoder2.decode(new byte[]{},128), StringDecoder2.decode(new byte[]{},25) + newProgress);
			// Stored only; nothing in this class reads it back.
			progress = newProgress;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);

			Logger2.logInfo(StringDecoder2.decode(new byte[]{},173), StringDecoder.decodeString(new byte[]{},74) + title);

			Intent myIntent = getIntent();
			String type = myIntent.getStringExtra(StringDecoder2.decode(new byte[]{},167));

			// use the page title only when no title was passed in
			final TextView textView =  findViewById(R.id.y_k);

			// The page title overwrites the header only when this extra is null or empty.
			if (type == null || type.length() == 0) {
				textView.setText(title);
			}

		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			Logger2.logInfo(StringDecoder.decodeString(new byte[]{},250), StringDecoder.decodeString(new byte[]{},103));
			WebViewActivity.this.filePathCallback = filePathCallback;
			WebViewActivity.this.openFileChooser();
			// Returning true means the app owns the callback and must answer it through
			// onActivityResult.
			return true;
		}
	}

	public final class JavaScriptInterface {
		@JavascriptInterface
		public void goback() {
			// Bridge methods run on a WebView background thread; this simply finishes the
			// activity.
			onBackPressed();
		}

		@JavascriptInterface
		public void giveReward(String reward) {
			// Each bridge call first checks that the current page is on the opened site; pageUrl
			// is volatile because it is written on the UI thread and read here.
			if (!onOpenedSite()) return;
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decodeString(new byte[]{},213), reward);
			// The result is set without finishing, so the caller receives it when the screen later
			// closes, with the last call made winning.
			setResult(2, intent);
		}

		@JavascriptInterface
		public void jumpTo(String url) {
			if (!onOpenedSite()) return;
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decodeString(new byte[]{},152), url);
			// Result code 3 carries the URL the caller should open.
			setResult(3, intent);
		}
	}

	public class MyDownloadListener implements DownloadListener {

		/**
		 * Overwritten by each prompt, so the OK button downloads the most recent URL.
		 */
		public String downloadUrl;
		public Dialog dialog;

		public MyDownloadListener() {

		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
									String mimeType, long contentLength) {
			promptDownload(url);
		}

		public final void promptDownload(String url) {
			downloadUrl = url;

			// While a dialog is showing, a new download only replaces downloadUrl; two downloads
			// started in a row give one dialog, and OK fetches the second.
			if (dialog == null) {
				String title = StringDecoder.decodeString(new byte[]{},225);
				String message = StringDecoder2.decode(new byte[]{},28);
				String btnOk = StringDecoder.decodeString(new byte[]{},179);
				String btnCancel = StringDecoder2.decode(new byte[]{},151);
				if(!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{},226))){
					title =  StringDecoder.decodeString(new byte[]{},127);
					message =  StringDecoder.decodeString(new byte[]{},149);
					btnOk =  StringDecoder.decodeString(new byte[]{},204);
					btnCancel =  StringDecoder.decodeString(new byte[]{},232);
				}
				dialog = new AlertDialog.Builder(WebViewActivity.this)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton(btnOk, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startDownload(downloadUrl);
								// Each close path clears the dialog field so the next download
								// prompts again.
								MyDownloadListener.this.dialog = null;
							}
						})
						.setNegativeButton(btnCancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								MyDownloadListener.this.dialog = null;
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								MyDownloadListener.this.dialog = null;
							}
						}).show();
				// Outside touches do not dismiss; the back key still cancels, which clears the
				// field through the cancel listener.
				dialog.setCanceledOnTouchOutside(false);

			}
		}

		public final void startDownload(String url) {
			TransferPayload downloadParams = new TransferPayload();
			downloadParams.channelPlugins = 0;
			downloadParams.classExists = 0;
			downloadParams.exitGameCallback = 1;
			boolean languageMatches = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{},127));
			// The MIME type given to the request depends on the device language.
			downloadParams.addCount = languageMatches ? StringDecoder.decodeString(new byte[]{},251) : StringDecoder2.decode(new byte[]{},110);
			downloadParams.baseParams = url;
			downloadParams.mode = 0;

			DownloadManager downloadManager = DownloadManager.getInstance(WebViewActivity.this);
			DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest(downloadParams.baseParams);
			request.setMimeType(downloadParams.addCount);
			// The current time in milliseconds makes each enqueued request's title distinct.
			request.setTitle(StringDecoder2.decode(new byte[]{},55) + System.currentTimeMillis());
			downloadManager.enqueue(request);
		}
	}

	public WebView getWebView() {
		return webView;
	}

	public RelativeLayout getContainerLayout() {
		return containerLayout;
	}

	/**
	 * Reset to empty again in onCreate before the config lookup fills it.
	 */
	public String htmlContent = "";
	/** The page last started in the view; the script bridge rewards and redirects only on the site it was opened with. */
	public volatile String pageUrl;

	public boolean onOpenedSite() {
		Uri opened = Uri.parse(String.valueOf(getIntent().getStringExtra(StringDecoder.decodeString(new byte[]{},187))));
		Uri page = Uri.parse(String.valueOf(pageUrl));
		// Path and query are ignored; a URL with an explicit port differs from one without, since
		// getPort returns -1 when no port is given.
		return TextUtils.equals(opened.getScheme(), page.getScheme()) && TextUtils.equals(opened.getHost(), page.getHost()) && opened.getPort() == page.getPort();
	}
}
