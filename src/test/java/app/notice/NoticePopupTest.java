package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.fenrofen.WebViewActivity;
import com.notice.server.NoticeServer;
import com.yh.zdbb.mi.StartedGame;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticePopupTest {

    @Test
    public void thePublishedNoticeShowsAtTheStartAndItsButtonOpensItsPage() throws Exception {
        NoticeServer.publish(RuntimeEnvironment.getApplication().getPackageName(), "activity", new JSONObject()
                .put("title", "Events").put("content", "Double coins today").put("button", "Open").put("url", "https://events.test/1"));
        try (StartedGame started = new StartedGame()) {
            Dialog notice = latestNotice();
            assertTrue(notice.isShowing());
            assertEquals("Double coins today", shadowOf((AlertDialog) notice).getMessage());

            Button open = (Button) shadowOf((AlertDialog) notice).getView();
            open.performClick();
            assertFalse(notice.isShowing());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // the page opens with the wait's text: 0 h 2 min 0 s, whose words and units are hidden strings ("")
            assertEquals("020", ShadowToast.getTextOfLatestToast());
            // (its extras are put under hidden keys, the same key "": the last, empty, is what the page gets)
            Intent page = shadowOf(started.game).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

            // for that time the notice stays away, then it shows again
            started.game.openActivityNotice();
            assertEquals(notice, latestNotice());
            assertFalse(notice.isShowing());
            ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
            started.game.openActivityNotice();
            assertTrue(latestNotice().isShowing());
        }
    }

    // The notice server answers on the notice's own thread: waits a second at most for the main thread to show it
    private static Dialog latestNotice() throws InterruptedException {
        for (int i = 0; i < 50 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return ShadowDialog.getLatestDialog();
    }
}
