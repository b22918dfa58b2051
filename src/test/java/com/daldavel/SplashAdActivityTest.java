package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.yh.zdbb.mi.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The native splash page: it counts 15 s down, then its button closes it; without an ad id it closes at once. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    @Test
    public void theSplashClosesOnItsButtonOnceItsCountdownEnds() {
        assertTrue(Robolectric.buildActivity(SplashAdActivity.class).setup().get().isFinishing());

        // the id's extra key is a hidden string, so it is ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class).putExtra("", 7);
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.j_f).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.g2m).getVisibility());
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.findViewById(R.id.j_f).getVisibility());
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.g2m).performClick();
        assertTrue(splash.isFinishing());
    }
}
