/*
 * Builds the auth dialog activity and checks the window settings it applies, that the back key
 * leaves it open, and that the h0b button finishes it.
 */
package com.lorvavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.yh.zdbb.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogActivityTest {

    @Test
    public void opensWithTheShippedSettingsAndClosesOnItsButton() {
        AuthDialogActivity activity = Robolectric.buildActivity(AuthDialogActivity.class).setup().get();

        // app_settings.xml: portrait, full screen
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Back is swallowed, so the button is the only way out checked here.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.h0b).performClick();

        assertTrue(activity.isFinishing());
    }
}
