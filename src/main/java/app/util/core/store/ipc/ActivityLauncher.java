/*
 * Starts app screens from a shared instance. launch and launchWithPayload put two strings into a
 * TransferPayload and hand it to BrowserActivity as a parcelable extra, with the work posted
 * through AsyncRunner.active. openWebView starts WebViewActivity with three string extras, but
 * only when it is given an Activity context; otherwise it logs an event.
 */
package app.util.core.store.ipc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.browser.BrowserActivity;

import app.asset.crypto.AsyncRunner;
import app.logging.Logger2;
import app.cache.InstanceRegistry;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class ActivityLauncher extends InstanceRegistry{
	
	/**
	 * Casts the object that InstanceRegistry keeps for this class, so every caller shares one
	 * launcher.
	 */
	public static ActivityLauncher getInstance() {
		return (ActivityLauncher) getInstance(ActivityLauncher.class);
	}

	public void launch(Context context, String buildBaseParams) {
		// Passing null leaves the payload's extraParams null.
		launchWithPayload(context, buildBaseParams, null);
	}

	public void launchWithPayload(final Context context, final String buildBaseParams, final String getInstance) {
		// The parameters are final so that the anonymous Runnable can capture them; the intent is
		// built and started inside that Runnable.
		AsyncRunner.active(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(context, BrowserActivity.class);
				// Only baseParams and extraParams are set here; every other payload field keeps
				// the default from the no-argument constructor.
				TransferPayload transferPayload = new TransferPayload();
				transferPayload.baseParams = buildBaseParams;
				transferPayload.extraParams = getInstance;
				intent.putExtra(StringDecoder.decodeString(new byte[] {}, 201), transferPayload);
				context.startActivity(intent);
			}
		});
	}

	public void openWebView(Context context, String buildBaseParams, String accountInfo, String newDefaultParams){
		// With a non-Activity context no screen is started. Instead, an event is tracked whose
		// text is a decoded prefix followed by buildBaseParams.
		if (!(context instanceof Activity)){
			String describe = StringDecryptKt.decryptString(new byte[] {}, 41) + buildBaseParams;
			Logger2.trackEvent(StringDecryptKt.decryptString(new byte[] {}, 114), describe);
		}else{
			Intent intent = new Intent(context, com.fenrofen.WebViewActivity.class);
			intent.putExtra(StringDecoder.decodeString(new byte[] {}, 76), buildBaseParams);
			intent.putExtra(StringDecoder.decodeString(new byte[] {}, 117), accountInfo);
			intent.putExtra(StringDecoder.decodeString(new byte[] {}, 228), newDefaultParams);
			context.startActivity(intent);
		}
	}
	
}
