/*
 * Checks that ReportClient and AppSettings share one instance read from the shipped settings,
 * which give portrait orientation and no forced update, and that settings without values fall back
 * to empty defaults.
 */
package app.xml.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.core.xml.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ReportClientTest {

    @Test
    public void theGameHostReadsTheSameShippedSettings() {
        assertSame(ReportClient.get(), AppSettings.getInstance());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, AppSettings.getInstance().getOrientation());
        assertFalse(AppSettings.getInstance().isForceUpdate());
    }

    @Test
    public void emptySettingsFallBackToTheirDefaults() {
        // Each getter on these settings falls back: an empty array, 0 and empty strings, including
        // getUrl for a null key.
        ReportClient settings = ReportClient.getSettings();

        assertArrayEquals(new String[0], settings.getLinks());
        assertEquals(0, settings.getFlag());
        assertEquals("", settings.getPrimaryUrl());
        assertEquals("", settings.getUrl(null, 1));
    }
}
