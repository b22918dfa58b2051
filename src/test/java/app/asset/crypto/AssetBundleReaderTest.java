package app.asset.crypto;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.crypto.codec.text.strings.StringDecrypter;

/** The asset paths the web page reads its shipped content through; src/test/assets holds the files. */
@RunWith(RobolectricTestRunner.class)
public class AssetBundleReaderTest {

    private Context context;

    @Before
    public void setUp() {
        ShadowLog.setLoggable("", Log.ASSERT + 1);
        context = RuntimeEnvironment.getApplication();
        AssetBundleReader.describe = 0;
        RemoteConfigCache.instance = null;
        context.getSharedPreferences(RemoteConfigCache.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    // the app key's meta-data, under the name ChannelReader reads it by (the channel readers' other names too: kept
    // for this test only)
    private void appKey(String key) {
        MetaDataReader.load(context).putString(StringDecrypter.decode(new byte[]{}, 54), key);
    }

    @After
    public void tearDown() {
        MetaDataReader.load(context).remove(StringDecrypter.decode(new byte[]{}, 54));
    }

    @Test
    public void withoutBundleOrRemoteNameItReadsThePlainAsset() {
        appKey("5678");

        List<String> pages = AssetBundleReader.resolve(context, "", "page.html");

        assertEquals(List.of("<p>terms</p>"), pages);
        assertEquals(3, AssetBundleReader.getState());
    }

    @Test
    public void aRemoteNameSendsTheReadToThatAssetFolder() {
        appKey("5678");
        context.getSharedPreferences(RemoteConfigCache.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("docs", "docs_v2").commit();

        List<String> pages = AssetBundleReader.resolve(context, "docs", "page.html");

        assertEquals(List.of("<p>terms v2</p>"), pages);
        assertEquals(1, AssetBundleReader.getState());
    }

    @Test
    public void theBundleNamedAfterTheAppKeyDigestIsFound() {
        // "1234": 1 + 2 + 3 + 4 = 10 characters of its MD5 hex name the bundle asset
        appKey("1234");

        List<String> pages = AssetBundleReader.resolve(context, "", "page.html");

        assertEquals(2, AssetBundleReader.getState());
        // the bundle cannot be unpacked (its cipher names are hidden), so the plain asset is read
        assertEquals(List.of("<p>terms</p>"), pages);
    }
}
