/*
 * Checks that the game SDK hands out a non-empty device id, that the id is the value kept in the
 * preference store, and that it comes back unchanged on a later call.
 */
package app.device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.cdkey.GameSdk;
import app.util.core.store.ipc.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    @Test
    public void theGameGetsTheStoredDeviceIdAndTheSameOneAgain() {
        String id = GameSdk.getInstance().getUuid();

        assertFalse(id.isEmpty());
        // IdStore's key is a hidden string ("")
        assertEquals(id, PreferenceStore.getString("", null));
        // A second call must return the stored id rather than make a new one.
        assertEquals(id, GameSdk.getInstance().getUuid());
    }
}
