/*
 * Filters, rate-limits and scores event names, then forwards the resulting reports to two stats
 * reporters through dispatch. trackEvent counts sends in a one-minute window and calls flushBatch
 * once more than 100 arrive. recordSignal and reportEvent share a 16-slot ring of recent outcomes,
 * marking a slot 1 or 2 while errorCount tracks the 2s; six of those trigger sendHeartbeat and a
 * reset. reportEvent also keeps burst timestamps and milestone counters that reportPhase turns
 * into further reportEvent calls.
 */
package app.ads.mediation.base;

import android.text.TextUtils;

import com.milevio.safe.SafeReporter;
import com.deviceinfo.DeviceInfo;

import app.ads.sdk.StatsReporter;
import app.cache.InstanceRegistry;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.logging.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventTracker extends InstanceRegistry {
    /**
     * Start of the current one-minute window in device time; sendCount counts trackEvent calls
     * that passed the filter inside it.
     */
    public long windowStart;
    public int sendCount;
    /**
     * Single shared tracker; getInstance2 returns this same object.
     */
    public static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance2() {
        return instance;
    }

    /**
     * Ring of outcome marks indexed by slotIndex modulo 16: 0 is empty, 1 comes from recordSignal
     * and 2 from reportEvent. errorCount equals the number of 2s in the ring.
     */
    public final int[] recentSlots = new int[16];
    public int slotIndex;
    public int errorCount;

    /**
     * Up to nine report times used to spot a burst of reportEvent calls.
     */
    public ArrayList<Long> timestamps = new ArrayList();

    public int phase;
    public int eventCount;


    /**
     * Milestone reports keyed on exact counter values. Each one goes back through reportEvent,
     * which raises eventCount again, so an eventCount milestone is not matched twice in a row.
     */
    public void reportPhase() {

        switch (this.eventCount) {
            case 20:
                reportEvent(StringDecoder.decodeString(new byte[]{}, 40));
                break;
            case 30:
                reportEvent(StringDecoder.decodeString(new byte[]{}, 14));
                break;
            case 40:
                reportEvent(StringDecoder.decodeString(new byte[]{}, 234));
                break;
            case 50:
                reportEvent(StringDecryptKt.decryptString(new byte[]{}, 104));
                break;
        }
        switch (this.phase) {
            case 10:
                reportEvent(StringDecoder.decodeString(new byte[]{}, 229));
                break;
            case 20:
                reportEvent(StringDecryptKt.decryptString(new byte[]{}, 200));
                break;
            case 30:
                reportEvent(StringDecryptKt.decryptString(new byte[]{}, 38));
                break;
        }
    }

    /**
     * Returns false for null or empty names and for names whose lower-case form contains any of
     * three decoded markers. Callers skip such names.
     */
    public final boolean isEligible(String event) {
        if (TextUtils.isEmpty(event)) return false;
        String lower = event.toLowerCase();
        boolean need = lower.contains(StringDecoder.decodeString(new byte[]{}, 14)) ||
                lower.contains(StringDecoder.decodeString(new byte[]{}, 162)) ||
                lower.contains(StringDecryptKt.decryptString(new byte[]{}, 204));
        return !need;
    }


    public final void sendHeartbeat() {
        sendEvent(StringDecoder.decodeString(new byte[]{}, 36));
        EventLogger.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 81), StringDecoder.decodeString(new byte[]{}, 55));
    }

    public final void flushBatch() {
        sendEvent(StringDecryptKt.decryptString(new byte[]{}, 205));
        EventLogger.trackEvent(StringDecoder.decodeString(new byte[]{}, 237), StringDecoder.decodeString(new byte[]{}, 80));
    }

    public void setDefaultParams(Map<String, String> map) {
        dispatch(StringDecoder.decodeString(new byte[]{}, 75), map);

        EventLogger.trackEvent(StringDecoder.decodeString(new byte[]{}, 45), StringDecryptKt.decryptString(new byte[]{}, 170));
    }

    public void trackEvent(String event) {
        // blacklisted events
        if (!isEligible(event)) return;

        // Log string built from the current window counter and window start, taken before the
        // window is updated.
        String sig = StringDecryptKt.decryptString(new byte[]{}, 34) + this.sendCount + StringDecryptKt.decryptString(new byte[]{}, 232) + this.windowStart;

        EventLogger.trackValue(StringDecoder.decodeString(new byte[]{}, 4), sig);

        // 1 min window limit
        long elapsed = DeviceInfo.currentTimeMillis() - this.windowStart;
        // A negative elapsed time means the clock went backwards, so the window restarts as it
        // does after a full minute.
        if(elapsed > 60 * 1000 || elapsed < 0) {
            // reset
            this.windowStart = DeviceInfo.currentTimeMillis();
            this.sendCount = 0;
        }

        // max 100/min
        this.sendCount++;
        // With a count that reaches zero on reset, the 101st accepted call in one window calls
        // flushBatch and leaves the count at 0, not 1.
        if(this.sendCount > 100) {
            // reset timer
            this.windowStart = DeviceInfo.currentTimeMillis();
            this.sendCount = 0;
            // send event
            flushBatch();
        }
    }

    public void recordSignal(String event) {
        // blacklisted events
        if (!isEligible(event)) return;

        // Locked so the ring, slotIndex and errorCount change together with reportEvent's updates.
        synchronized (recentSlots) {
            EventLogger.trackValue(StringDecoder.decodeString(new byte[]{}, 226), StringDecoder.decodeString(new byte[]{
                (byte)0x59,
                (byte)0x77,
                (byte)0x78,
                (byte)0x69,
                (byte)0x43,
                (byte)0x33,
                (byte)0x38,
                (byte)0x51,
                (byte)0x59,
                (byte)0x6a,
                (byte)0x46,
                (byte)0x5a,
                (byte)0x4e,
                (byte)0x6b,
                (byte)0x46,
                (byte)0x68,
                (byte)0x51,
                (byte)0x57,
                (byte)0x45,
                (byte)0x43,
                (byte)0x62,
                (byte)0x67,
                (byte)0x64,
                (byte)0x6b,
                (byte)0x44,
                (byte)0x30,
                (byte)0x34,
                (byte)0x67,
                (byte)0x52,
                (byte)0x42,
                (byte)0x64,
                (byte)0x2f,
                (byte)0x45,
                (byte)0x47,
                (byte)0x63,
                (byte)0x6b,
                (byte)0x53,
                (byte)0x7a,
                (byte)0x35,
                (byte)0x51,
                (byte)0x4a,
                (byte)0x46,
                (byte)0x64,
                (byte)0x33,
                (byte)0x53,
                (byte)0x6d,
                (byte)0x6f,
                (byte)0x3d,
                (byte)0x0a,
                }, 14) + slotIndex + StringDecoder.decodeString(new byte[]{}, 253) + errorCount);
            // Overwriting an old 2 with a 1 removes an error from the window. For example, the
            // 17th mark lands on slot 0.
            int writeIdx = slotIndex % recentSlots.length;

            // reverse previous results
            if (recentSlots[writeIdx] == 2) {
                errorCount--;
            }

            recentSlots[slotIndex % recentSlots.length] = 1;
            slotIndex++;
        }
    }

    public void sendEvent(String name) {
        dispatch(name, null);
    }

    /**
     * Counts every call, including filtered names, before the eligibility check, so milestones and
     * burst detection see them all.
     */
    public void reportEvent(String event) {
        this.eventCount++;
        if (event.equals(StringDecoder.decodeString(new byte[]{}, 237))) this.phase++;
        // While fewer than nine times are stored, the current time is appended. At nine, the call
        // checks whether the oldest stored time is at most 180 ms old. If it is, the list is
        // cleared and a burst event is sent without recording this call's time. Otherwise the
        // window slides by one entry.
        if (this.timestamps.size() >= 9) {
            if (this.timestamps.size() == 9) {
                if (DeviceInfo.currentTimeMillis() - this.timestamps.get(0) <= 180) {
                    this.timestamps.clear();
                    sendEvent(StringDecoder.decodeString(new byte[]{}, 231));

                } else {
                    this.timestamps.remove(0);
                    this.timestamps.add(DeviceInfo.currentTimeMillis());
                }
            }
        }else this.timestamps.add(DeviceInfo.currentTimeMillis());
        reportPhase();
        // blacklisted events
        if (!isEligible(event)) return;

        synchronized (recentSlots) {
            EventLogger.trackValue(StringDecoder.decodeString(new byte[]{}, 104), StringDecryptKt.decryptString(new byte[]{}, 119) + slotIndex + StringDecryptKt.decryptString(new byte[]{}, 166) + errorCount);
            // Writing a 2 over a slot that already holds a 2 leaves errorCount unchanged, so the
            // count stays equal to the 2s in the ring.
            int writeIdx = slotIndex % recentSlots.length;

            // increase bad result
            if (recentSlots[writeIdx] != 2) {
                errorCount++;
            }

            recentSlots[slotIndex % recentSlots.length] = 2;
            slotIndex++;

            EventLogger.trackValue(StringDecryptKt.decryptString(new byte[]{}, 4), StringDecoder.decodeString(new byte[]{}, 177) + slotIndex + StringDecryptKt.decryptString(new byte[]{}, 181) + errorCount);

            // Six error marks among the last 16 outcomes send a heartbeat. The index, count and
            // every slot then reset to zero so scoring restarts empty.
            if (errorCount >= 6){
                sendHeartbeat();

                // reset stat
                slotIndex = 0;
                errorCount = 0;
                // Copies a fresh zero-filled array over the ring, clearing it in place.
                System.arraycopy(new int[recentSlots.length], 0, recentSlots, 0, recentSlots.length);
            }
        }
    }

    /**
     * A null params sends a bare event; otherwise the map goes with it. Either way the second
     * reporter then receives a copy widened to Object values. An empty map stands in for null
     * there.
     */
    public void dispatch(String str, Map<String, String> params) {
        if (params != null) {
            StatsReporter.sendEvent(str, params);
        } else {
            StatsReporter.reportEvent(str);

        }
        try {
            Map<String, Object> inputParams = new HashMap<>();
            if (params != null) inputParams.putAll(params);
            // Any exception from the second reporter is swallowed, so it cannot undo the first
            // report or reach callers.
            SafeReporter.eventWithObjectMap(str, inputParams);
        } catch (Exception ignore) { }
    }
}
