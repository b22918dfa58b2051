package app.report.stats.core.store;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsStoreTest {

    @Test
    public void theSettingsAssetNamedByTheAppKeyIsReadWholeAndUnzipped() throws Exception {
        // test asset d41d8cd98f00b204e9800998ecf8427e: the MD5 of this build's app key (""), gzip of a JSON of 202
        // entries, longer than one read buffer; its decoder hands the text back as it is
        JSONObject settings = new JSONObject(StatsStore.getInstance().decodeWithKey("interval"));

        assertEquals(202, settings.length());
        assertEquals("60", settings.getString("interval"));
    }
}
