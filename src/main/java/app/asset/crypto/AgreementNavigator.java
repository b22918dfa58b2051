package app.asset.crypto;

import android.content.Context;

/**
 * The app key, from the manifest meta-data. X4Service names the packed asset bundle after its digest, as the stats
 * store names its asset after the digest of the app key.
 */
public class AgreementNavigator {

    // the <meta-data> entry that carries the app key
    public static final String APP_KEY = "app_key";

    public static String pendingSubtitle(Context context) {
        return MetaDataReader.container(context, APP_KEY);
    }
}
