/*
 * Round-trips raw bytes through slot 19 of NumberedStore, including 0x7f, 0x80 and 0xff, so bytes
 * with the sign bit set must come back unchanged.
 */
package app.asset.core.data.prefs.store;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberedStoreTest {

    @Test
    public void bytesWrittenInASlotAreReadBack() {
        byte[] value = {0, 1, (byte) 0x7f, (byte) 0x80, (byte) 0xff};

        NumberedStore.writeString(19, value);

        assertArrayEquals(value, NumberedStore.readString(19));
    }
}
