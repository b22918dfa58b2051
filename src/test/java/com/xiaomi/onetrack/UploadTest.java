/*
 * Checks upload timing and scheduling with a OneTrack instance created in setUp. The tests cover
 * the key exchange an upload check starts, the default wait per interval level, when EventStore
 * lets a retry go, and that an upload broadcast leaves a pending message on the ReportScheduler
 * handler.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.scheduler.ReportScheduler;
import com.xiaomi.onetrack.scheduler2.EventReceiver;
import com.xiaomi.onetrack.scheduler2.IntentActionTask;
import com.xiaomi.onetrack.scheduler2.UploadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.codec.text.strings.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private EngineLog log;

    @Before
    public void setUp() {
        log = EngineLog.install();
        Application app = RuntimeEnvironment.getApplication();
        // The instance is created before AppContext.init, with the app id as its first two
        // arguments.
        OneTrack.createInstance(app, new Configuration("com.yh.zdbb.mi", "com.yh.zdbb.mi", "", "", false));
        AppContext.init(app, "com.yh.zdbb.mi");
    }

    @After
    public void tearDown() {
        EngineLog.uninstall();
    }

    @Test
    public void anUploadCheckFirstExchangesTheKeyWhichStopsAtItsHiddenGenerator() throws Exception {
        // Queued with level 0; the key exchange runs off this thread, so its result is awaited in
        // the log.
        UploadManager.getInstance().enqueueUpload(0, true);

        log.awaitMessage("AesUtil.keyGenerator");
        // After the exchange fails, uploads stay blocked.
        assertFalse(TrackConfig.canUpload());
    }

    @Test
    public void uploadsWaitTheDefaultIntervalsAndRetriesStopAfterFour() {
        // Level 0 waits 1000 ms, level 1 15000 ms, level 2 900000 ms, that is 15 minutes.
        assertEquals(1000, TrackConfig.getInterval(0));
        assertEquals(15000, TrackConfig.getInterval(1));
        assertEquals(900000, TrackConfig.getInterval(2));

        EventStore store = EventStore.getInstance();
        long now = System.currentTimeMillis();
        // With the second argument as the last attempt's time and the third as the retry count:
        // count 0 is due at once, count 1 needs 1000 ms to have passed (999 is not enough), count
        // 2 is not yet due at 14999 ms, and count 4 is not due even a day (86400000 ms) later.
        assertTrue(store.isRetryDue(now, now, 0));
        assertFalse(store.isRetryDue(now, now - 999, 1));
        assertTrue(store.isRetryDue(now, now - 1000, 1));
        assertFalse(store.isRetryDue(now, now - 14999, 2));
        assertFalse(store.isRetryDue(now, now - 86400000L, 4));
    }

    @Test
    public void theUploadBroadcastSchedulesTheTrackingUrlUpload() {
        Intent intent = new Intent(StringDecoder2.decryptString(new byte[0], 244));

        // run is called directly, so the action is handled on this thread before the check.
        new IntentActionTask(new EventReceiver(), intent).run();

        // The upload is only scheduled: a message with what 0 waits on the scheduler's handler.
        assertTrue(ReportScheduler.getHandler(ReportScheduler.getInstance()).hasMessages(0));
    }
}
