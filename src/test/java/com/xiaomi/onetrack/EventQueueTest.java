/*
 * Checks the path an event takes through the event store under Robolectric. Each test builds an
 * EventTask on a worker thread, hands it or a cache request to a singleton, then waits on the
 * installed EngineLog for the error or message that marks where the work ended. Where the work
 * stopped is judged by the stack frames of the logged throwable, since the engine's own texts are
 * not readable here.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.scheduler2.EventCache;
import com.xiaomi.onetrack.scheduler2.EventDatabase;
import com.xiaomi.onetrack.scheduler2.EventReceiver;
import com.xiaomi.onetrack.task.EventTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {

    private EngineLog log;
    private Application app;

    @Before
    public void setUp() {
        // The sink goes in before any engine call so that logs from background threads land in
        // this test's lists; tearDown removes it so the next test starts without one.
        log = EngineLog.install();
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "com.yh.zdbb.mi");
    }

    @After
    public void tearDown() {
        EngineLog.uninstall();
    }

    /**
     * The constructor runs on a worker thread and this call blocks until it returns; the payload
     * travels as its JSON text.
     */
    private static EventTask task(String category, String session, JSONObject payload) throws Exception {
        return EngineLog.offMainThread(() -> new EventTask(category, "num", session, payload.toString()));
    }

    // the two fields EventInfo.isValid asks the payload for, under the names the code reads them by
    private static JSONObject envelope() throws Exception {
        // The first value equals the event name each task gets as its second argument.
        return new JSONObject().put(StringDecoder2.decrypt(new byte[]{}, 254), "num")
                .put(StringDecoder.decrypt(new byte[]{}, 103), 1);
    }

    @Test
    public void aQueuedEventReachesTheStoreWhichStopsAtItsHiddenName() throws Exception {
        EventDatabase.getInstance().enqueueEvent(task("com.yh.zdbb.mi", "s-1", envelope()));

        // awaitError polls 200 times at 50 ms; the frames then show the insert reached
        // getWritableDatabase while running inside EventUploadTask.run.
        Throwable stop = log.awaitError("EventDatabase.insertEventLocked");
        assertTrue(EngineLog.thrownThrough(stop, "SQLiteOpenHelper.getWritableDatabase"));
        assertTrue(EngineLog.thrownThrough(stop, "EventUploadTask.run"));
    }

    @Test
    public void anEventWithoutItsAppIsRefusedBeforeTheStoreAndTheUploadStillChecked() throws Exception {
        EventDatabase.getInstance().enqueueEvent(task("", "s-2", envelope()));

        // the refusal names the session; the task goes on to the URL store and the upload
        log.awaitMessage("s-2" + envelope());
        // Unlike awaitMessage, which matches a substring, contains needs a message equal to the
        // session id alone.
        assertTrue(log.messages.contains("s-2"));
        // Checked as soon as the message appears, so an insert error logged later would not be
        // seen.
        assertFalse(log.errors.stream().anyMatch(e -> EngineLog.thrownThrough(e, "EventDatabase.insertEventLocked")));
    }

    @Test
    public void theEventReceiverIsRegisteredWhenTheStoreStarts() throws Exception {
        // Clearing the singleton makes init build a new store, so its receiver registration
        // happens inside this test.
        EngineLog.clearStatic(EventDatabase.class, "instance");

        EventDatabase.init(app);

        // Expecting exactly 1 also fails if the receiver were registered twice.
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof EventReceiver).count());
    }

    @Test
    public void anEventTakesTheDefaultPriorityWhenItsConfigCannotBeRead() throws Exception {
        EventTask task = task("com.yh.zdbb.mi", "s-3", envelope());

        assertEquals(1, task.getPriority());
        assertNull(EngineLog.offMainThread(() -> ConfigManager.getInstance().getEntry("num")));
    }

    @Test
    public void theOfflineCacheStopsAtItsHiddenCipher() throws Exception {
        // The call returns at once and the record is written elsewhere, so the outcome is read
        // from the log.
        EventCache.cacheEventAsync("label", "com.yh.zdbb.mi");

        Throwable stop = log.awaitError("AesUtil.encrypt");
        assertTrue(EngineLog.thrownThrough(stop, "EventCache.writeRecord"));
    }
}
