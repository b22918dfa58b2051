package ms.bz.bd.c.info;

import android.app.Application;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, then the security SDK's stand-in as the native SDK would start: it registers the
 * app's readers in its handler table and asks each of them; their answers are printed. Not a test: the example in
 * README.md runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritySdkStart {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(SecuritySdkStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        Handlers.start(app);
        for (Map.Entry<String, Object> answer : Handlers.askAll(app).entrySet()) {
            System.out.println(answer.getKey() + ": " + answer.getValue());
        }
    }
}
