/*
 * Checks LogManager from two ends: calls through both LogUtil and Logger reach its sink with their
 * Android priority, tag and message, and println splits a long message into separate log entries.
 * tearDown clears the sink so a later test logs without this test's lambda.
 */
package app.logging;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.android.vinterface.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    private final List<String> seen = new ArrayList<>();

    @After
    public void tearDown() {
        LogManager.getInstance().sink = null;
    }

    @Test
    public void logCallsReachTheLogManagerSinkWithTheirPriority() {
        // the default tag is a hidden string (""): keep the printer's caller prefix, which needs it, off
        ShadowLog.setLoggable("", Log.ASSERT + 1);
        // The sink receives priority, tag, message and throwable; the lambda keeps the first three
        // as one string per call.
        LogManager.getInstance().sink = (priority, tag, msg, tr) -> seen.add(priority + " " + tag + " " + msg);

        LogUtil.d("pay", "started");
        Logger.e("pay", "failed");

        assertEquals(List.of(Log.DEBUG + " pay started", Log.ERROR + " pay failed"), seen);
    }

    @Test
    public void longMessagesArePrintedInChunksWithTheRemainderLast() {
        ShadowLog.clear();
        // 7000 characters that come out as a first entry of the 3000 a's and a second of the 4000
        // b's.
        String msg = "a".repeat(3000) + "b".repeat(4000);

        LogManager.getInstance().println(Log.DEBUG, "chunks", msg, null);

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("chunks");
        assertEquals(2, items.size());
        assertEquals("a".repeat(3000), items.get(0).msg);
        assertEquals("b".repeat(4000), items.get(1).msg);
    }
}
