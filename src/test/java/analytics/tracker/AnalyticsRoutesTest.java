package analytics.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.deviceinfo.DeviceInfo;
import com.yh.zdbb.mi.GameApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.ads.cdkey.GameSdk;
import app.cache.InstanceRegistry;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsRoutesTest {

    // what the stand-in of an outside SDK or server was handed, one line a call
    private static List<String> recorded(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void theHubStartsAfterConsentAndTheGamesEventsReachIt() {
        // a hub not yet started in this process
        InstanceRegistry.InstanceMap.instances.clear();
        ShadowLog.clear();

        ((GameApplication) RuntimeEnvironment.getApplication()).initServices();
        HashMap<String, String> params = new HashMap<>();
        params.put("stage", "3");
        GameSdk.getInstance().TJCustomEvent("level_up", params);
        shadowOf(Looper.getMainLooper()).idle();

        // the hub asked the SDK server for its settings, then reported the game's event there
        assertEquals(List.of(DeviceInfo.getAppKey(), "level_up {\"stage\":\"3\"}"), recorded("SdkServer"));
    }

    @Test
    public void theSecondRouteStartsItsUmengPluginWithTheApp() {
        // the app was started for this test: TrackingAgent's plugin set Umeng up in Application.onCreate
        assertTrue(recorded("Umeng").get(0).startsWith("preInit"));
    }
}
