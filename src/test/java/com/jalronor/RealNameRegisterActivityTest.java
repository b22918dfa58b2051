/*
 * Opens the real-name registration page the way the game's certification call does, fills its five
 * text fields and checks what a submit leads to. The outcomes are a request logged under the
 * AccountServer tag, the page finishing with the name reaching the game, or the page staying open.
 * open asserts that certification started exactly this page and builds the page from that same
 * intent, so its extras come along. StartedGame is closed by try-with-resources at the end of each
 * test.
 */
package com.jalronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.yh.zdbb.mi.R;
import com.yh.zdbb.mi.StartedGame;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameRegisterActivityTest {

    private static final String ID = "110101199003074514";

    // the page that the game's certification opens, with its fields typed
    private static RealNameRegisterActivity open(StartedGame started, String name, String idCard) {
        started.game.certification(name, idCard);
        // certification starts the page from the game activity, so the intent is taken from there
        // rather than built here.
        Intent intent = shadowOf(started.game).getNextStartedActivity();
        assertEquals(RealNameRegisterActivity.class.getName(), intent.getComponent().getClassName());
        RealNameRegisterActivity page = Robolectric.buildActivity(RealNameRegisterActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.t1w)).setText(name);
        ((EditText) page.findViewById(R.id.egq)).setText("pw");
        ((EditText) page.findViewById(R.id.bu0)).setText("pw");
        ((EditText) page.findViewById(R.id.c_1)).setText("13800000000");
        ((EditText) page.findViewById(R.id.odv)).setText(idCard);
        // The fields are filled in the order given; the checkbox is left for each test to set.
        return page;
    }

    @Test
    public void aRegisteredNameGoesBackToTheGameAndThePageCloses() {
        try (StartedGame started = new StartedGame()) {
            RealNameRegisterActivity page = open(started, "Han Meimei", ID);
            ((CheckBox) page.findViewById(R.id.tr)).setChecked(true);
            page.findViewById(R.id.tv_realname_register).performClick();
            // The submit goes through delayed steps on the main looper; three seconds of looper
            // time lets the request, the answer and the page's close all run.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

            assertTrue(ShadowLog.getLogsForTag("AccountServer").stream().anyMatch(l -> l.msg.contains("\"name\":\"Han Meimei\"")));
            assertTrue(page.isFinishing());
            assertTrue(started.toGame().contains("Han Meimei"));

            // the server refuses the name a second time: the page says so and stays
            RealNameRegisterActivity again = open(started, "Han Meimei", ID);
            ((CheckBox) again.findViewById(R.id.tr)).setChecked(true);
            // The same name and ID as the first round, so the server turns them down and the page
            // must not finish.
            again.findViewById(R.id.tv_realname_register).performClick();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertFalse(again.isFinishing());
        }
    }

    @Test
    public void anEmptyFieldIsThePagesOwnErrorAndThePageStaysAfterTheAgreementDialogsSubmit() {
        try (StartedGame started = new StartedGame()) {
            RealNameRegisterActivity page = open(started, "", ID);
            // Counts are taken before the click, so the checks below measure only what this submit
            // added.
            int requests = ShadowLog.getLogsForTag("AccountServer").size();
            int toasts = ShadowToast.shownToastCount();
            // the box unticked: the dialog asks, and its agreeing button ticks it and submits
            page.findViewById(R.id.tv_realname_register).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the dialog's button posted.
            ShadowLooper.idleMainLooper();

            assertTrue(((CheckBox) page.findViewById(R.id.tr)).isChecked());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            // One more toast and no new AccountServer request: the empty first field is caught on
            // the page before anything is sent.
            assertEquals(requests, ShadowLog.getLogsForTag("AccountServer").size());
            assertFalse(page.isFinishing());
        }
    }

    @Test
    public void theIdCheckTakesTheValidatorsOkText() {
        try (StartedGame started = new StartedGame()) {
            assertTrue(started.game.identityCardVerification(ID));
        }
    }
}
