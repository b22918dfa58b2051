/*
 * Robolectric tests of RemoteConfig: a saved config reply reaches a status callback and is
 * restored by a fresh instance, and agreement links open through the ActivityLauncher web view.
 * setUp wires the application into PreferenceStore and ApplicationHolder and empties
 * InstanceRegistry, so each test starts without a cached singleton, and tearDown empties the
 * registry again.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.yh.zdbb.mi.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.InstanceRegistry;
import app.sdk.core.env.agreement.ApplicationHolder;
import app.util.core.store.ipc.ActivityLauncher;
import app.util.core.store.ipc.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceStore.init(app);
        ApplicationHolder.getInstance().init(app);
        // Emptying the registry here makes RemoteConfig.obtain() in each test work on a new
        // instance, not one left by an earlier test.
        InstanceRegistry.InstanceMap.instances.clear();
    }

    @After
    public void tearDown() {
        // leave no singleton (ChannelInfo caches the channel it read) to the other tests
        InstanceRegistry.InstanceMap.instances.clear();
    }

    @Test
    public void aFetchedConfigAnswersAtOnceAndIsRestoredOnTheNextStart() {
        List<Integer> statuses = new ArrayList<>();
        RemoteConfig config = RemoteConfig.obtain();
        // a reply naming the config's keys as they are in this build (hidden strings: "")
        config.saveConfig("{\"\":\"5\"}");

        // Idling the main looper runs whatever the request posted there, so the callback has been
        // called before the list is checked.
        config.requestWithCallback(statuses::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(5), statuses);
        // Dropping the cached instance forces the next obtain() to rebuild the config from what
        // saveConfig stored.
        InstanceRegistry.InstanceMap.instances.clear();
        RemoteConfig restored = RemoteConfig.obtain();
        assertEquals(5, restored.getStatusCode());
        assertEquals(5, restored.getMode());
        // The restored values are present, yet the config still reports itself as not ready.
        assertFalse(restored.isReady());
    }

    @Test
    public void anAgreementLinkOpensTheConfigPageWhenTheSettingsNameNoHost() {
        List<String> opened = new ArrayList<>();
        // A stub launcher in the registry records the URL in place of starting an activity, so the
        // test can read what would have opened.
        InstanceRegistry.InstanceMap.instances.put(ActivityLauncher.class, new ActivityLauncher() {
            @Override
            public void openWebView(Context context, String url, String title, String extra) {
                opened.add(url);
            }
        });
        RemoteConfig config = RemoteConfig.obtain();
        // Setting url directly gives the agreement link a known base to check the opened address
        // against.
        config.url = "https://pages.test/agreement";

        // Type 2 takes the agreement-link path; with no primary URL in the settings the config's
        // own url is used.
        config.showAd(Robolectric.buildActivity(Activity.class).setup().get(), 2);

        // app_settings.xml names no primary_url
        assertEquals(1, opened.size());
        assertTrue(opened.get(0).startsWith("https://pages.test/agreement"));
        assertTrue(opened.get(0).contains(app.getString(R.string.app_name)));
    }

    @Test
    public void agreementPagesOpenInTheWebViewFromAnActivityOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The same page request starts WebViewActivity when made from an activity, while the
        // launcher call with only the application context starts nothing.
        RemoteConfig.obtain().showHostAd(activity, 1);
        ActivityLauncher.getInstance().openWebView(app, "https://pages.test/privacy", "", "");

        assertEquals("com.fenrofen.WebViewActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
