/*
 * Starts the bridge activity with consent granted, the Game Center SDK started and the player
 * signed in, then finds the SDK's overlays and screens and checks how they act. start first resets
 * static state an earlier test may have left, namely the permission helper, the anti-addiction
 * user info and the verification result, so each test begins alike. Results are found by polling,
 * because the SDK works on background threads and posts back to the main thread. started picks the
 * next launched screen of one class, and requests reads the order of server calls from the
 * MiServer log tag. Several tests publish server-side content before start and withdraw it in a
 * finally block.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.game.unity.bridge.UnityBridgeActivity;
import com.jalnenia.PaymentProvider;
import com.xiaomi.gamecenter.host.GameCenterService;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;
import com.yh.zdbb.mi.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.permission.PermissionHelper;

// The game-center overlays as the app starts them after the player's consent and sign-in: the float ball, the
// real-name check, the messages, the fault notice, the anti-addiction switches and the SDK's web page
@RunWith(RobolectricTestRunner.class)
public class MiOverlaysTest {

    /**
     * Kept so that tests can pause, stop, restart and resume the game around the SDK's screens.
     */
    private ActivityController<UnityBridgeActivity> gameController;
    private UnityBridgeActivity game;

    // the app started with the player's consent and signed in through the Game Center app's stand-in
    private void start() {
        ShadowLog.setLoggable("", Log.ASSERT + 1);
        // the consent asked for afresh, and a real-name check left open by an earlier test is closed
        PermissionHelper.instance = null;
        MiAntiSDK.setUserInfo(null);
        VerifyID.onResult(false);
        GameCenterService host = new GameCenterService();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(DeviceInfo.hostPackageName, "host"), host);
        gameController = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = gameController.get();
        PermissionHelper.getInstance(game).markGranted();
        PermissionHelper.getInstance(game).callback.onGranted();
        // the pay channel starts the SDK once a process (on the first consent): each test's app starts it as it does
        MiCommplatform.getInstance().onUserAgreed(game);
        // The connection is given the same service object that the bind above returns.
        SDKConnection.setService(SDKConnection.getInstance(), host);
        game.login(PaymentProvider.PAY_TYPE);
    }

    /**
     * Returns the first value that is neither null nor Boolean.FALSE, so one helper can wait for a
     * view to appear or for a condition to turn true. After 100 rounds of 50 ms sleep and 50 ms of
     * looper time it returns whatever the supplier gives last, and the caller's assertion judges
     * it.
     */
    private static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            T value = found.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return found.get();
    }

    // the next of the SDK's screens of that class that is started
    private static Intent started(Class<?> screen) throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each call takes a launch off Robolectric's queue, so launches of other screens are
            // dropped as the search goes on; an empty queue gives null and the wait continues.
            return next == null || next.getComponent().getClassName().equals(screen.getName()) ? next : null;
        });
    }

    // the real-name screen the SDK opens after the sign-in
    private MiVerifyActivity verifyScreen() throws InterruptedException {
        Intent intent = started(MiVerifyActivity.class);
        // The game is paused as it would be under a new screen; while it is paused the float ball
        // is gone, as the verification test checks.
        gameController.pause();
        return Robolectric.buildActivity(MiVerifyActivity.class, intent).setup().get();
    }

    private static void submit(MiVerifyActivity screen, String name, String idNumber) {
        ((TextView) screen.findViewById(R.id.verify_name)).setText(name);
        ((TextView) screen.findViewById(R.id.verify_id_number)).setText(idNumber);
        screen.findViewById(R.id.verify_submit).performClick();
    }

    // a valid ID number of someone born on that day
    private static String idNumber(LocalDate birth) {
        // The 17-character body is a fixed prefix, the birth date as yyyyMMdd and a fixed suffix;
        // only the date varies between calls.
        String body = "110105" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "002";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Each of the 17 digits is multiplied by its weight, and the products are summed.
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // The sum mod 11 picks the last character from this string: a remainder of 0 gives '1', 2
        // gives 'X' and 10 gives '2'.
        return body + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void afterSignInTheFloatBallShowsOnTheGameAndATapOpensItsMenu() throws Exception {
        start();

        View ball = await(() -> game.findViewById(R.id.float_ball));
        assertNotNull(ball);
        // Tapping the ball adds the menu's views to the game's own view tree, so they are found
        // through the game.
        ball.performClick();

        TextView account = game.findViewById(R.id.float_menu_account);
        assertTrue(account.getText().toString().startsWith("Player "));
        game.findViewById(R.id.float_menu_backdrop).performClick();
        // A tap on the backdrop removes the menu again.
        assertNull(game.findViewById(R.id.float_menu_account));
    }

    @Test
    public void theFloatBallLeavesWithTheGameForTheBackgroundAndComesBackWithIt() throws Exception {
        start();
        await(() -> game.findViewById(R.id.float_ball));

        gameController.pause().stop();
        // After stop the ball is gone, and after restart and resume it is back; both are checked
        // at once, with no wait.
        assertNull(game.findViewById(R.id.float_ball));
        gameController.restart().resume();
        assertNotNull(game.findViewById(R.id.float_ball));
    }

    @Test
    public void aTypedNameAndIdNumberVerifyTheSignedInPlayerAndTheBallComesBack() throws Exception {
        start();
        MiVerifyActivity screen = verifyScreen();
        assertNull(game.findViewById(R.id.float_ball));

        // Thirty years before today, so the number belongs to an adult.
        submit(screen, "Li Lei", idNumber(LocalDate.now().minusYears(30)));

        // The screen closes itself once the name and number are accepted.
        assertTrue(await(screen::isFinishing));
        UserInfo player = MiAntiSDK.getUserInfo();
        assertEquals(MiCommplatform.getInstance().getMiAccountInfo().getUid(), player.getUid());
        assertFalse(player.isLimited());
        // Resuming the game brings the ball back.
        gameController.resume();
        assertNotNull(game.findViewById(R.id.float_ball));
    }

    @Test
    public void aMinorIsVerifiedWithTheirPlayLimited() throws Exception {
        start();

        // Twelve years before today: the player is verified but marked limited.
        submit(verifyScreen(), "Han Meimei", idNumber(LocalDate.now().minusYears(12)));

        assertTrue(await(() -> MiAntiSDK.getUserInfo() != null && MiAntiSDK.getUserInfo().isLimited()));
    }

    @Test
    public void anEmptyIdNumberIsRefusedAndTheScreenStays() throws Exception {
        start();
        MiVerifyActivity screen = verifyScreen();

        submit(screen, "Li Lei", "");
        // The wait ends once the verify-id request is logged; the short sleep and the looper run
        // let its reply arrive and be handled before the checks.
        await(() -> ShadowLog.getLogsForTag("MiServer").stream().anyMatch(item -> item.msg.startsWith("verify-id")));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertFalse(screen.isFinishing());
        assertNull(MiAntiSDK.getUserInfo());
    }

    @Test
    public void theSdkStartAsksForTheFaultNoticeAndThenTheNotices() throws Exception {
        start();

        assertTrue(await(() -> requests().contains("notices")));
        // The fault-notice request must come before the notices request.
        assertTrue(requests().indexOf("fault-notice") < requests().indexOf("notices"));
    }

    @Test
    public void aFaultNoticeOutOpensItsPageAtTheSdkStartInsteadOfTheNotices() throws Exception {
        MessageRequest_GetFaultNotice.publish("com.yh.zdbb.mi", "Servers down until 10:00");
        try {
            start();

            Intent page = started(ViewFaultNoticeActivity.class);
            // The fault page is built from the intent the SDK launched and must stay open, and the
            // notices request is never made.
            assertFalse(Robolectric.buildActivity(ViewFaultNoticeActivity.class, page).setup().get().isFinishing());
            assertFalse(requests().contains("notices"));
        } finally {
            MessageRequest_GetFaultNotice.publish("com.yh.zdbb.mi", "");
        }
    }

    @Test
    public void aPublishedNoticeIsReportedToTheStatistics() throws Exception {
        // Published before start so that the SDK finds it while starting; the report shows up as
        // the NoticeConfig text logged under the platform's TAG.
        MessageFactory.publishNotice("com.yh.zdbb.mi", "{\"noticeId\":\"n-1\",\"type\":0}");
        start();

        assertTrue(await(() -> ShadowLog.getLogsForTag(MiCommplatform.TAG).stream()
                .anyMatch(item -> item.msg.equals("NoticeConfig{noticeId=n-1, type=0}"))));
    }

    @Test
    public void aGameWithoutAnAppIdIsRefusedAtTheSdkStart() throws Exception {
        // appInfo is a static field, so the original is kept here and restored in finally for the
        // tests that follow.
        MiAppInfo kept = MiCommplatform.appInfo;
        MiCommplatform.appInfo = new MiAppInfo();
        MiCommplatform.appInfo.setAppId("");
        try {
            start();

            // The start reports the missing app id with a toast, yet both notice requests are
            // still made.
            assertTrue(await(() -> ShadowToast.shownToastCount() > 0));
            assertTrue(requests().contains("fault-notice") && requests().contains("notices"));
        } finally {
            MiCommplatform.appInfo = kept;
        }
    }

    // what the Mi servers were asked, in turn
    private static List<String> requests() {
        // The first word of each logged message is taken as the request's name.
        return ShadowLog.getLogsForTag("MiServer").stream().map(item -> item.msg.split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    public void theConnectedGameCenterIsToldToKeepItsAntiAddictionWatch() throws Exception {
        start();

        assertTrue(await(() -> ShadowLog.getLogsForTag("GameCenter").stream()
                .anyMatch(item -> item.msg.equals("anti-addiction watch over com.yh.zdbb.mi on"))));
    }

    @Test
    public void aMessageLightsTheBallsPointAndRunsItsMarquee() throws Exception {
        MessageFactory.publishMessage("com.yh.zdbb.mi", "gift waiting");
        start();

        TextView marquee = await(() -> game.findViewById(R.id.float_marquee));
        assertEquals("gift waiting", marquee.getText().toString());
        // The message also makes the ball's point visible.
        assertEquals(View.VISIBLE, game.findViewById(R.id.float_point).getVisibility());
    }

    @Test
    public void backGoesBackThroughTheSdkWebPageAndThenClosesIt() throws Exception {
        start();
        View ball = await(() -> game.findViewById(R.id.float_ball));
        ball.performClick();
        game.findViewById(R.id.float_menu_help).performClick();
        SdkWebView page = game.findViewById(R.id.sdk_web_view);
        // The help page's address is kept to compare against after the first back.
        String help = shadowOf(page.getWebView()).getLastLoadedUrl();
        page.loadPage("http://127.0.0.1:8077/game/detail");
        // laid out, as it is before the player presses a key
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // The first back goes back in the page's history to the help page; the second, with no
        // history left, removes the web view from the game.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(help, shadowOf(page.getWebView()).getLastLoadedUrl());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(game.findViewById(R.id.sdk_web_view));
    }
}
