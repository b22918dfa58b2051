/*
 * Tests the update prompt: with a newer version published on ConfigServer, the started game's
 * getVerForNet shows the update dialog once, and a downloaded package goes to the installer as a
 * content URI through the app's file provider. The first test resets the server's value in finally
 * so later tests see no update.
 */
package app.ui.dialog.prompt.update.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.config.server.ConfigServer;
import com.oxelmf.settings.RemoteConfigTest;
import com.yh.zdbb.mi.R;
import com.yh.zdbb.mi.StartedGame;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.sdk.core.env.agreement.ApplicationHolder;
import app.ui.dialog.common.util.CacheStore;
import app.xml.settings.ReportClient;

@RunWith(RobolectricTestRunner.class)
public class PromptHostTest {

    @Test
    public void aNewerVersionInTheConfigIsPromptedOnce() throws Exception {
        // RemoteConfigTest.forget() drops any config kept from earlier tests, so the game reads
        // the one put next.
        RemoteConfigTest.forget();
        ReportClient.getInstance().describe(false);
        // the config's update fields, under their keys as they are in this build (hidden strings, all ""): version 2,
        // and the dialog's mode 2, which can be put off
        ConfigServer.put(RuntimeEnvironment.getApplication().getPackageName(), "", "2");
        try (StartedGame started = new StartedGame()) {
            started.game.getVerForNet();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

            // The right button puts the update off, which mode 2 allows.
            dialog.findViewById(R.id.tv_right_btn).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
            started.game.getVerForNet();
            // No new dialog appears: the latest is still the dismissed one, so the prompt is not
            // repeated.
            assertEquals(dialog, ShadowDialog.getLatestDialog());
        } finally {
            ConfigServer.put(RuntimeEnvironment.getApplication().getPackageName(), "", "");
        }
    }

    @Test
    public void aDownloadedUpdateGoesToTheInstallerThroughTheAppsFileProvider() throws Exception {
        ApplicationHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // The package file is created empty, so the stream opened through the content URI hits end
        // of stream (-1) on its first read.
        File apk = CacheStore.packageFile("", "md5");
        apk.getParentFile().mkdirs();
        apk.createNewFile();

        PackageClickListener.install(RuntimeEnvironment.getApplication(), apk.getPath());

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        // The installer is granted read access to the URI; without it, it could not open the file.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(-1, RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData()).read());
    }
}
