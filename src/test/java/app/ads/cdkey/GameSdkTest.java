/*
 * Exercises the game-facing GameSdk methods on the running game held by StartedGame, which each
 * test closes through try-with-resources. Answers that arrive asynchronously are flushed with
 * ShadowLooper.idleMainLooper. They are then read from the text sent to the game, usually as its
 * last UnitySendMessage line. Before each game call, GameServer, ConfigServer or the pay order
 * client is seeded with put, issue or finish calls.
 */
package app.ads.cdkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;

import com.OoOo.oOO.pay.BasePay;
import com.config.server.ConfigServer;
import com.deviceinfo.DeviceInfo;
import com.fenrofen.WebViewActivity;
import com.game.server.GameServer;
import com.oxelmf.settings.RemoteConfigTest;
import com.yh.zdbb.mi.StartedGame;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import app.pay.order.OrderPayClient;
import app.pay.order.PayChannelManager;
import app.pay.order.PayConfig;
import app.pay.order.XmlConfig;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {

    /**
     * Trims before splitting, so a trailing newline does not produce an empty last line; returns
     * the latest message to the game.
     */
    private static String lastToGame(StartedGame started) {
        String[] lines = started.toGame().trim().split("\n");
        return lines[lines.length - 1];
    }

    /**
     * Finishes an order through OrderPayClient; the tests pass status 0 for a paid order and 1 for
     * an unpaid one, as the unshipped list then shows.
     */
    private static void end(String orderId, int status) {
        PayConfig order = new PayConfig();
        order.setAccountInfo(orderId);
        order.setDescribe(3);
        order.setAddCount(status);
        OrderPayClient.getInstance().finish(order);
    }

    @Test
    public void deviceFactsComeFromAndroid() {
        try (StartedGame started = new StartedGame()) {
            String pkg = started.game.getPackageName();
            // Gives the package a fixed two-byte signature, so getSignature has known input and
            // its result can be compared with the expected string.
            shadowOf(started.game.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature(new byte[]{1, 2})};
            // getLaunchOption returns the data URI of the launch intent verbatim.
            started.game.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zdbb://gift?id=7")));

            assertEquals("0cb988d042a7f28dd5fe2b55b3f5ac7a", started.game.getSignature());
            assertEquals("zdbb://gift?id=7", started.game.getLaunchOption());
        }
    }

    @Test
    public void aPaidOrderIsShippedOnceAndOnlyAPaidOne() throws Exception {
        try (StartedGame started = new StartedGame()) {
            end("paid-1", 0);
            end("unpaid-1", 1);
            // Only the paid order appears, as a quoted id, in the unshipped list.
            assertTrue(started.game.getUnshippedOrderList().contains("\"paid-1\""));
            assertFalse(started.game.getUnshippedOrderList().contains("\"unpaid-1\""));
            // The lost-order answer arrives through the looper; the check needs the order JSON in
            // the output and a last line ending with the order id.
            started.game.getLostOrderData();
            ShadowLooper.idleMainLooper();
            assertTrue(started.toGame().contains("\"orderId\":\"paid-1\"") && lastToGame(started).endsWith("paid-1)"));

            // Codes traced: 0 for the first consume of a paid order given as JSON, 3 for the same
            // order again given as a bare id, 2 for an unpaid order, 1 for an unknown id.
            assertEquals(0, new JSONObject(started.game.consumePayOrder("{\"orderId\":\"paid-1\"}")).getInt("code"));
            assertEquals(3, new JSONObject(started.game.consumePayOrder("paid-1")).getInt("code"));
            assertEquals(2, new JSONObject(started.game.consumePayOrder("unpaid-1")).getInt("code"));
            assertEquals(1, new JSONObject(started.game.consumePayOrder("no-such")).getInt("code"));
            // Once consumed, the paid order is gone from the unshipped list.
            assertFalse(started.game.getUnshippedOrderList().contains("\"paid-1\""));
        }
    }

    @Test
    public void theFeeListsAreThePayChannels() {
        try (StartedGame started = new StartedGame()) {
            // The fee lookups below read the entries of the channel for the default pay type.
            BasePay channel = PayChannelManager.getInstance().getPayChannel(started.game.getDefaultPayType());
            XmlConfig.Entry item = new XmlConfig.Entry();
            item.setId(7);
            // Adds id 7 to the live entry list; the finally block removes it, so the channel is
            // unchanged for other tests.
            channel.feeInfo.entries.add(item);
            try {
                assertTrue(started.game.isBillingPointExist("7"));
                assertFalse(started.game.isBillingPointExist("8"));
                assertEquals(item.describe(), started.game.getDefaultFeeItem(7));
                // Pay type -1 gives an empty string rather than the default channel's item.
                assertEquals("", started.game.getFeeItemByTypeAndId(-1, 7));
            } finally {
                channel.feeInfo.entries.remove(item);
            }
        }
    }

    @Test
    public void theServerFiltersItsWordsInAnyCase() {
        try (StartedGame started = new StartedGame()) {
            GameServer.put("words", "darn", true);

            // Matching ignores case and each matched letter becomes an asterisk, so both "Darn"
            // and "darn" turn into four stars.
            assertEquals("**** it, ****!", started.game.wordFilter("Darn it, darn!"));
            assertEquals("", started.game.wordFilter(""));
        }
    }

    @Test
    public void theGamesSettingsGoWithItsRequests() throws Exception {
        try (StartedGame started = new StartedGame()) {
            GameServer.put("blacklists", "chat", new JSONArray().put("account-9"));
            started.game.getBlackConfig("chat");
            ShadowLooper.idleMainLooper();
            // Before setAccountId, the game's account is not account-9, so the "chat" blacklist
            // answers black false.
            assertTrue(lastToGame(started).contains("\"black\":false"));

            started.game.setAccountId("account-9");
            started.game.getBlackConfig("chat");
            ShadowLooper.idleMainLooper();
            assertTrue(lastToGame(started).contains("\"black\":true"));
        }
    }

    @Test
    public void theSurveyWindowShowsUntilThePlayerHasAnswered() {
        try (StartedGame started = new StartedGame()) {
            GameServer.put("survey", "clientKey", "s-1");
            started.game.getSurveyWinConfig();
            ShadowLooper.idleMainLooper();
            // With no answer recorded, the survey window is shown (true) and the response state is
            // 0.
            assertEquals("UnitySendMessage(, , true)", lastToGame(started));
            assertEquals(0, started.game.getSurveyResState());

            // The answered key is "survey:" plus the device id, so it marks this device's survey
            // as done; then the window is not shown and the state is 1.
            GameServer.put("answered", "survey:" + DeviceInfo.getDeviceId(), true);
            started.game.getSurveyWinConfig();
            ShadowLooper.idleMainLooper();
            assertEquals("UnitySendMessage(, , false)", lastToGame(started));
            assertEquals(1, started.game.getSurveyResState());
        }
    }

    @Test
    public void theSwitchesAreTheRemoteGameConfigs() throws Exception {
        // The config state is reset and both configs are put before StartedGame is created, so the
        // game starts with these values.
        RemoteConfigTest.forget();
        ConfigServer.put("com.yh.zdbb.mi", "marketType", "2");
        ConfigServer.put("com.yh.zdbb.mi", "auditSwitch", "true");
        try (StartedGame started = new StartedGame()) {
            assertEquals(2, started.game.getMarketType());
            assertTrue(started.game.getAuditSwitch());
            // getButtonType(1) gives 0 here, since no button config was put.
            assertEquals(0, started.game.getButtonType(1));
            assertTrue(started.game.nativeGetConfigString().contains("\"marketType\":\"2\""));
        }
    }

    @Test
    public void thePagesOpenInTheWebPage() {
        try (StartedGame started = new StartedGame()) {
            // Clears earlier starts so that the next started activity is the one openFeedback
            // launches.
            shadowOf(started.game).clearNextStartedActivities();
            started.game.openFeedback("too hard");
            ShadowLooper.idleMainLooper();

            assertEquals(WebViewActivity.class.getName(), shadowOf(started.game).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aNoticeShowsAtItsTimeAndStartsTheGameWithItsExtras() {
        try (StartedGame started = new StartedGame()) {
            HashMap<String, String> extras = new HashMap<>();
            extras.put("gift", "7");
            // Schedules notice 5 one minute ahead, so nothing is posted yet.
            started.game.notifyNotification(5, "energy is full", System.currentTimeMillis() + 60000, 0, extras);
            ShadowLooper.idleMainLooper();
            NotificationManager notices = (NotificationManager) started.game.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(0, shadowOf(notices).size());

            ShadowAlarmManager alarms = shadowOf((AlarmManager) started.game.getSystemService(Context.ALARM_SERVICE));
            // Fires the alarm tagged "notice 5" directly instead of moving the clock forward.
            alarms.fireAlarm(alarms.getScheduledAlarms().stream().filter(alarm -> "notice 5".equals(alarm.getTag())).findFirst().get());
            ShadowLooper.idleMainLooper();
            Notification notice = shadowOf(notices).getNotification(5);
            assertEquals("energy is full", shadowOf(notice).getContentText());
            // The extras travel in the notification's content intent, so opening it starts the
            // game with "gift" set to 7.
            assertEquals("7", shadowOf(notice.contentIntent).getSavedIntent().getStringExtra("gift"));
        }
    }
}
