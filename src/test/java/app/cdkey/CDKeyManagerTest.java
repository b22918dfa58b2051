/*
 * Redeems CD keys through the running game against CDKeyServer and reads the answer sent to the
 * game. An issued code succeeds once with its reward text. Reusing it, an unknown code or an empty
 * code each get a "1" answer carrying the server's message.
 */
package app.cdkey;

import static org.junit.Assert.assertTrue;

import com.cdkey.server.CDKeyServer;
import com.yh.zdbb.mi.StartedGame;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CDKeyManagerTest {

    // the game's CD-key answer: "0" or "1", the code, the server's message (its separators are hidden strings: "")
    private static void redeem(StartedGame started, String code) {
        started.game.useCDKey(code);
        // Advancing the looper 300 ms lets the asynchronous redeem and any delayed answer run
        // before the output is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void anIssuedCodeGivesItsRewardOnceAndOtherCodesAreRefused() {
        try (StartedGame started = new StartedGame()) {
            assertTrue(started.game.CDKeyIsSupport());
            // Issued with a count of 1, so the second redeem is answered "code used up".
            CDKeyServer.issue("GIFT-7", "100 coins", 1);

            redeem(started, "GIFT-7");
            assertTrue(started.toGame().contains("UnitySendMessage(, , 0GIFT-7100 coins)"));
            redeem(started, "GIFT-7");
            assertTrue(started.toGame().contains("UnitySendMessage(, , 1GIFT-7code used up)"));
            redeem(started, "NO-SUCH");
            assertTrue(started.toGame().contains("UnitySendMessage(, , 1NO-SUCHunknown code)"));
            redeem(started, "");
            // With an empty code, only the flag and the message remain in the answer.
            assertTrue(started.toGame().contains("UnitySendMessage(, , 1unknown code)"));
        }
    }
}
