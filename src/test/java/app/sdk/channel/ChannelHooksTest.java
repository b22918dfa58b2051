package app.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelHooksTest {

    @Test
    public void aCallbackRegisteredAfterTheAppsSetUpIsToldItFinished() {
        List<String> told = new ArrayList<>();

        // the application has set the hooks up already; with no channel plugin they finished at once
        new AgreementNavigator().register(() -> told.add("finished"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("finished"), told);
    }
}
