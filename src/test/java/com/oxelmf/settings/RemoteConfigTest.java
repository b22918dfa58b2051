/*
 * Checks that the game's three config getters return the value the config server holds for the
 * app's package, and an empty string for an unknown key. It also shows when a fresh fetch becomes
 * visible. forget resets RemoteConfig's static asked flag and values field by reflection, so each
 * use behaves like a new process.
 */
package com.oxelmf.settings;

import static org.junit.Assert.assertEquals;

import com.config.server.ConfigServer;
import com.yh.zdbb.mi.StartedGame;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    // as on a new start of the app: nothing asked yet
    public static void forget() throws ReflectiveOperationException {
        for (String name : new String[]{"asked", "values"}) {
            Field field = RemoteConfig.class.getDeclaredField(name);
            field.setAccessible(true);
            // asked goes back to false and values back to null.
            field.set(null, name.equals("asked") ? false : null);
        }
    }

    @Test
    public void theGameReadsTheServersValuesAndTheNextStartBeginsWithThem() throws Exception {
        forget();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        ConfigServer.put(app, "coins_per_level", "5");
        try (StartedGame started = new StartedGame()) {
            assertEquals("5", started.game.getConfigValue("coins_per_level"));
            assertEquals("5", started.game.getConfigVigameValue("coins_per_level"));
            assertEquals("5", started.game.getCustomSwitch("coins_per_level"));
            assertEquals("", started.game.getConfigValue("not_set"));

            forget();
            ConfigServer.put(app, "coins_per_level", "6");
            // Before the main looper runs, the read still gives the first start's "5" although the
            // server now holds "6".
            assertEquals("5", RemoteConfig.getConfigValue("coins_per_level"));
            // Running the main looper completes the new fetch, after which the server's "6" is
            // read.
            ShadowLooper.idleMainLooper();
            assertEquals("6", RemoteConfig.getConfigValue("coins_per_level"));
        }
    }
}
