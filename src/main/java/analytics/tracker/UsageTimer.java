/*
 * Measures elapsed time in whole seconds from a start mark and persists it. Each flush adds the
 * seconds since the mark to a pending count and a running total. It also adds them to a today
 * counter when a stored date string equals the current formatted date, and to a recent counter
 * when a stored timestamp lies within the past 24 hours. start() must run first, because flush()
 * returns early while startTime is zero or negative. Each flush moves the mark to now, so the next
 * flush counts only new time.
 */
package analytics.tracker;

import com.deviceinfo.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.core.store.ipc.PreferenceStore;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class UsageTimer {

    public long startTime;

    public long totalDuration;
    public long pendingDuration;
    public long todayDuration;
    public long recentDuration;

    public void start() {
        this.startTime = DeviceInfo.currentTimeMillis();
    }

    public void refresh() {
        flush();
    }

    public void onPause() {
    }

    public void onStop() {
    }

    // adds the seconds elapsed since the last mark to the counters and persists them
    public void flush() {
        if (startTime <= 0) return;
        long now = DeviceInfo.currentTimeMillis();
        // Integer division drops the sub-second part, e.g. 2500 ms gives 2 seconds.
        long deltaSeconds = (now - startTime) / 1000;
        if (deltaSeconds > 0) {
            pendingDuration += deltaSeconds;
            totalDuration += deltaSeconds;
            PreferenceStore.putLong(StringDecoder.decodeString(new byte[]{}, 225), totalDuration);

            if (isToday()) {
                todayDuration += deltaSeconds;
                PreferenceStore.putLong(StringDecryptKt.decryptString(new byte[]{}, 167), todayDuration);
            }
            if (isWithinDay()) {
                recentDuration += deltaSeconds;
                PreferenceStore.putLong(StringDecoder.decodeString(new byte[]{}, 130), recentDuration);
            }
        }
        // The mark resets even when deltaSeconds is zero, so a fraction under one second is not
        // carried into the next flush.
        startTime = DeviceInfo.currentTimeMillis();
    }

    public boolean isToday() {
        return PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 224), "").equals(getCurrentDate());
    }

    public boolean isWithinDay() {
        long saved = PreferenceStore.getLong(StringDecryptKt.decryptString(new byte[]{}, 67), 0);
        long elapsed = System.currentTimeMillis() - saved;
        // The window is 86,400,000 ms. With no stored value the default 0 makes elapsed equal to
        // the current epoch time, far beyond a day, so the result is false. A stored time at or
        // after now also gives false.
        return elapsed > 0 && elapsed <= 60 * 60 * 24 * 1000;
    }

    public final String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptKt.decryptString(new byte[]{}, 140), Locale.CHINA);
        Date currentDate = new Date(System.currentTimeMillis());
        return dateFormat.format(currentDate);
    }
}
