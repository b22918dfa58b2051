/*
 * Checks that OneTrack starts only after the user's consent: each test clears the OneTrack and
 * PermissionHelper singletons, builds a resumed Activity, and calls consent, which marks the grant
 * and then launches through ActivityLauncher. Afterwards the tests read AppContext and PrefsStore,
 * or wait on the log for the error that ends event building, to see what consent turned on.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.launch.ActivityLauncher;
import app.permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {

    private EngineLog log;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        log = EngineLog.install();
        // Both singletons are cleared so that no instance or grant from an earlier test lets
        // OneTrack start before consent.
        EngineLog.clearStatic(OneTrack.class, "instance");
        PermissionHelper.instance = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EngineLog.uninstall();
    }

    private void consent() {
        PermissionHelper.getInstance(game).markGranted();
        ActivityLauncher.getInstance().launch(game);
    }

    @Test
    public void theUsersConsentStartsOneTrackWithTheAppSettings() {
        consent();

        assertNotNull(OneTrack.getInstance());
        assertEquals("com.yh.zdbb.mi", AppContext.getAppId());
    }

    @Test
    public void gameCenterStatisticsReachTheEnvelopeOnlyAfterConsent() throws Exception {
        // Tracked before consent; the same event with a step follows after it.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2206).build());
        consent();
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2206).step("1").build());

        // the envelope stops at the screen size: the window service's name is hidden
        Throwable stop = log.awaitError("DeviceUtil.getScreenResolution");
        // Both frames must appear: the event was built inside EventInfo.buildEventJson while
        // running in OneTrack's anonymous runnable.
        assertTrue(EngineLog.thrownThrough(stop, "EventInfo.buildEventJson"));
        assertTrue(EngineLog.thrownThrough(stop, "OneTrack$1.run"));
        // the call made before consent was dropped, not queued
        Thread.sleep(200);
        // Exactly one of the two calls logs this text.
        assertEquals(1, log.messages.stream().filter(m -> m.equals("event num not queued")).count());
    }

    @Test
    public void theFuidBecomesTheAccountOfTheEvents() {
        consent();

        // The fuid is given after consent; the store then holds it as the account id under the
        // type fuid.
        DataCollectFactory.getInstance().updateFuid("4242");

        assertEquals("4242", PrefsStore.getAccountId());
        assertEquals("fuid", PrefsStore.getAccountType());
    }
}
