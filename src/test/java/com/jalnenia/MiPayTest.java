/*
 * Starts the bridge activity with consent granted and a Game Center service object bound for the
 * host package, then calls the game's sign-in, order and exit entry points. It waits for the
 * answers, which arrive as AdEvent posts on the default EventBus. start must run first in each
 * test: it binds the service, grants consent, hands the service to SDKConnection and registers
 * this test for events. answer and await poll with real sleeps plus main-looper time because
 * results are posted back from other threads. PermissionHelper, EventBus and the channel manager's
 * channels outlive a test, so tearDown and the finally blocks restore them.
 */
package com.jalnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.game.unity.bridge.UnityBridgeActivity;
import com.xiaomi.gamecenter.host.GameCenterService;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.OoOo.oOO.pay.BasePay;

import app.cdkey.AdEvent;
import app.pay.order.DialogBase;
import app.pay.order.PayChannelManager;
import app.permission.PermissionHelper;

// The Mi sign-in, payment and exit as the game asks for them, against the Game Center app's stand-in
@RunWith(RobolectricTestRunner.class)
public class MiPayTest {

    /**
     * Filled from whichever thread EventBus delivers on while the test thread streams over it; a
     * copy-on-write list lets those reads run without a ConcurrentModificationException.
     */
    private final List<AdEvent> toGame = new CopyOnWriteArrayList<>();
    private UnityBridgeActivity game;

    // the app started with the player's consent, with this Game Center app on the device
    private void start(GameCenterService host) {
        ShadowLog.setLoggable("", Log.ASSERT + 1);
        // Any bindService for this component in the host package now connects to the given service
        // object.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(DeviceInfo.hostPackageName, "host"), host);
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        // Marking the permission granted and then firing onGranted takes the app past the consent
        // step without showing a screen.
        PermissionHelper.getInstance(game).markGranted();
        PermissionHelper.getInstance(game).callback.onGranted();
        // The connection is given the same service object that the bind above returns.
        SDKConnection.setService(SDKConnection.getInstance(), host);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onAdEvent(AdEvent event) {
        toGame.add(event);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so without unregistering this instance would go on
        // collecting events from later tests.
        EventBus.getDefault().unregister(this);
        PermissionHelper.instance = null;
    }

    /**
     * Up to 100 rounds of 50 ms real sleep plus 50 ms of main-looper time, about 5 s of each; it
     * returns silently on timeout, leaving the caller's assertion to report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * As the tests below read them, type 0 events carry the sign-in result in args[0] and type 11
     * events carry the pay result in args[1]; null comes back if none arrived in time.
     */
    private AdEvent answer(int type) throws InterruptedException {
        await(() -> toGame.stream().anyMatch(e -> e.getType() == type));
        return toGame.stream().filter(e -> e.getType() == type).findFirst().orElse(null);
    }

    private static PaymentProvider miChannel() {
        return (PaymentProvider) PayChannelManager.getInstance().getPayChannel(PaymentProvider.PAY_TYPE);
    }

    @Test
    public void theMiSignInReachesTheGameCenterAndAnswersTheGame() throws Exception {
        start(new GameCenterService());

        game.login(PaymentProvider.PAY_TYPE);

        assertEquals(true, answer(0).getArgs()[0]);
        assertTrue(PaymentProvider.isLoggedIn(miChannel()));
    }

    @Test
    public void aSignInThatFailsWithoutTheGameCenterAppAnswersTheGameOnceItsScreenHasClosed() throws Exception {
        start(new GameCenterService() {
            @Override
            public LoginResult miLogin(String version, String account, Bundle extras) {
                // A throwing miLogin makes the sign-in fail on the service side.
                throw new IllegalStateException("no account");
            }
        });
        // the game's screen has closed, so it takes the focus no more
        game.finish();

        game.login(PaymentProvider.PAY_TYPE);

        assertEquals(false, answer(0).getArgs()[0]);
    }

    @Test
    public void anItemOrderIsAnsweredUnpaidByTheGameCenter() throws Exception {
        start(new GameCenterService());

        game.orderPay(1);

        assertEquals(1, answer(11).getArgs()[1]);
        assertTrue(ShadowLog.getLogsForTag("GameCenter").stream().anyMatch(item -> item.msg.endsWith("not paid")));
    }

    @Test
    public void aPaidOrderIsReportedDelivered() throws Exception {
        start(new GameCenterService() {
            @Override
            public int miUniPay(MiBuyInfo info, String version, String account) {
                // A 0 from miUniPay leads to a pay answer of 0 and then to an order report.
                return 0;
            }
        });

        game.orderPay(1);

        assertEquals(0, answer(11).getArgs()[1]);
        // The order report is sent after the game's answer, so it needs its own wait.
        await(() -> !ShadowLog.getLogsForTag("ReqReportOrder").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("ReqReportOrder").get(0).msg.contains("delivered true"));
    }

    @Test
    public void aNotSignedInAnswerSignsInAgainAndAsksOnceMore() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        start(new GameCenterService() {
            @Override
            public int miUniPay(MiBuyInfo info, String version, String account) {
                asked.incrementAndGet();
                return -102;
            }
        });

        game.orderPay(1);

        // This wait is expected to run its full length, since only a third call would end it
        // early; the assertion then checks that the -102 answer led to one retry, two calls in
        // all.
        await(() -> asked.get() > 2);
        assertEquals(2, asked.get());
    }

    @Test
    public void payingWithTheDialogTypeShowsThePayDialog() throws Exception {
        start(new GameCenterService());

        game.orderPayWithType(13, 2, 600, "");
        // The dialog appears through posted work, so the loop waits until the latest dialog is the
        // pay dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof DialogBase);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(game.isPayReady());
        assertEquals(PaymentProvider.PAY_TYPE, game.getDefaultPayType());
    }

    @Test
    public void withOneOfItsTwoWaysToPayTheDialogTypesOrderEndsUnpaid() throws Exception {
        start(new GameCenterService());
        BasePay secondary = PayChannelManager.getInstance().getPayChannel(10);
        // Clearing the private inited flag makes channel 10 report itself not ready for this one
        // order.
        ReflectionHelpers.setField(secondary, "inited", false);
        try {
            game.orderPayWithType(13, 2, 600, "");

            assertEquals(-2, answer(11).getArgs()[1]);
        } finally {
            // The channel manager is a singleton, so the channel is marked ready again for later
            // tests even when the assertion fails.
            secondary.onInitFinish();
        }
    }

    @Test
    public void exitOpensTheMiExitDialogWhoseConfirmStopsTheOrderWatchUntilTheNextSignIn() throws Exception {
        start(new GameCenterService());
        game.login(PaymentProvider.PAY_TYPE);
        // Waiting for the sign-in answer makes sure the channel is signed in before exit is asked
        // for.
        answer(0);
        assertTrue(game.isSupportExit());

        game.openExitGame();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        ((AlertDialog) exit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clicking the confirm button runs its handler, and the looper is run so that the
        // dismissal and the shutdown it posts have happened.
        ShadowLooper.idleMainLooper();

        assertTrue(miChannel().pollExecutor.isShutdown());
        assertTrue(!exit.isShowing());

        // Cleared so that answer(0) below sees only the new sign-in's event and not the first one.
        toGame.clear();
        game.login(PaymentProvider.PAY_TYPE);
        assertEquals(true, answer(0).getArgs()[0]);
        // The new sign-in gives the channel a running executor again.
        assertTrue(!miChannel().pollExecutor.isShutdown());
    }

    @Test
    public void aSignInTriedAgainKeepsOneOrderWatch() throws Exception {
        start(new GameCenterService());

        game.login(PaymentProvider.PAY_TYPE);
        game.login(PaymentProvider.PAY_TYPE);

        // A cancelled task stays in a ScheduledThreadPoolExecutor's queue unless the executor is
        // set to remove it, so only tasks that are not cancelled are counted; two sign-ins must
        // leave exactly one live watch.
        assertEquals(1, ((ScheduledThreadPoolExecutor) miChannel().pollExecutor).getQueue().stream()
                .filter(watch -> !((Future<?>) watch).isCancelled()).count());
    }

    @Test
    public void theChannelsOwnSignInCheckStopsAtItsLauncherQueryWhoseIntentIsHidden() {
        start(new GameCenterService());

        assertThrows(NoSuchElementException.class, () -> miChannel().checkAndLogin(game));
    }
}
