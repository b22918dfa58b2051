package app.asset.crypto;

import android.content.Context;

/**
 * The app key, from the manifest meta-data, as ChannelReader reads it. AssetBundleReader names the packed asset bundle after
 * its digest, as the stats store names its asset after the digest of the app key.
 */
public class AgreementNavigator {

    public static String pendingSubtitle(Context context) {
        return ChannelReader.getChannelFromManifest(context);
    }
}
