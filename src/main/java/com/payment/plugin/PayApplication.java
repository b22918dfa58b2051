/*
 * Application delegate for a payment plugin: it logs under the configKey tag in attachBaseContext
 * and onCreate and does nothing else there. getPayType always returns 0, whatever the
 * configuration.
 */
package com.payment.plugin;

import android.app.Application;
import android.content.Context;

import com.shell.stub.app.AppDelegate;

import app.logging.Logger2;
import app.crypto.codec.text.strings.StringDecryptKt;

public class PayApplication extends AppDelegate {
    // Tag used for this application's log output
    public String configKey = StringDecryptKt.decryptString(new byte[]{}, 94);

    @Override
    public void attachBaseContext(Application application, Context context) {
        Logger2.describe(configKey,
                StringDecryptKt.decryptString(new byte[]{},
                16));
    }

    @Override
    public void onCreate(Application application) {
        Logger2.describe(configKey,
                StringDecryptKt.decryptString(new byte[]{}, 21));
    }

    @Override
    public int getPayType() {
        return 0;
    }
}
