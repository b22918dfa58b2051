/*
 * Calls EventReporter's static methods and reads back what reached the Analytics log tag, one
 * message per call in call order. setUp hands the application to ApplicationHolder first and
 * clears the shadow log, so each test sees only its own lines.
 */
package com.milevio.bridge;

import static org.junit.Assert.assertEquals;

import app.sdk.core.env.agreement.ApplicationHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @Before
    public void setUp() {
        // The holder is given the application before any reporter call is made.
        ApplicationHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
    }

    // what the analytics stand-in was handed, one line a call
    private static List<String> reported() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void eventsAndLevelsReachTheAnalyticsSdk() {
        EventReporter.logEvent("open_shop");
        EventReporter.startLevel2("level_3");
        EventReporter.signInProfileWithName("wx", "u42");

        assertEquals(List.of("event open_shop", "startLevel level_3", "profileSignIn wx u42"), reported());
    }

    @Test
    public void jsonParamsAreReportedAsAMapAndEmptyParamsNotAtAll() {
        // An empty string reports nothing at all, so the list below holds only the second call.
        EventReporter.eventWithJsonParams("buy", "");
        EventReporter.eventWithJsonParams("buy", "{\"item\":\"sword\",\"count\":2}");

        HashMap<String, String> expected = new HashMap<>();
        expected.put("item", "sword");
        // The count arrives as a JSON number but is expected as the string "2"; a HashMap with the
        // same two keys prints in the same order, so the two strings can be compared.
        expected.put("count", "2");
        assertEquals(List.of("event buy " + expected), reported());
    }

    @Test
    public void brokenOrEmptyJsonStillReportsTheEventWithoutParams() {
        // Truncated JSON does not reach the caller as an error: the event still goes out, with the
        // empty map printed as {}.
        EventReporter.eventWithJsonParams("buy", "{\"item\":");
        EventReporter.eventWithJsonParams("buy", "{}");

        assertEquals(List.of("event buy {}", "event buy {}"), reported());
    }

    @Test
    public void firstLaunchEventsAreTheParamKeysOnly() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tutorial_done", "1");

        EventReporter.reportFirstLaunch(params);

        // Only the key set is passed on; the value "1" does not appear.
        assertEquals(List.of("setFirstLaunchEvent [tutorial_done]"), reported());
    }
}
