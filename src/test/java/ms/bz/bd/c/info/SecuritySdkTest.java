/*
 * Checks each answer that Handlers.askAll gathers from the registered readers against what Android
 * itself gives for the app. The readers must first be registered through Handlers.start.
 */
package ms.bz.bd.c.info;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecuritySdkTest {

    @Test
    public void theSdkGetsEachReadersAnswer() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        Handlers.start(app);

        Map<String, Object> answers = Handlers.askAll(app);

        assertEquals(app.getPackageName(), answers.get("PackageNameReader"));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, answers.get("VersionNameReader"));
        assertEquals((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0, answers.get("DebuggableCheck"));
        // Asking handler 6 directly with these arguments must give the same answer that askAll
        // recorded under ServiceIdReader.
        assertEquals(answers.get("ServiceIdReader"), Handlers.ask(6, 0L, "", null));
    }
}
