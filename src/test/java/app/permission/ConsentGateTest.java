/*
 * Tests the consent flow between PermissionHelper and ProtocolDialogActivity: launchRequest starts
 * the dialog and keeps the callback, the dialog's agree and disagree buttons answer through that
 * callback, and stored consent decides whether a later request skips the dialog. setUp drops
 * PermissionHelper's static instance and empties the registry so no helper or config survives from
 * another test.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.app.agreement.ProtocolDialogActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cache.InstanceRegistry;
import app.dialog.RemoteConfig;
import app.util.core.store.ipc.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ConsentGateTest {

    private final List<String> results = new ArrayList<>();
    /**
     * Records outcomes in order, so the asserts can tell one grant from two.
     */
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            results.add("granted");
        }

        @Override
        public void onDenied() {
            results.add("denied");
        }
    };
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceStore.init(app);
        PermissionHelper.instance = null;
        InstanceRegistry.InstanceMap.instances.clear();
    }

    @Test
    public void firstStartShowsTheConsentDialogAndWaits() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Type 2 is passed on to the dialog as the intent's only extra.
        PermissionHelper.launchRequest(host, 2, callback);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), started.getComponent().getClassName());
        // the type is the one extra (its key is a hidden string)
        Bundle extras = started.getExtras();
        assertEquals(1, extras.size());
        assertEquals(2, extras.get(extras.keySet().iterator().next()));
        // The callback is kept on the helper so the dialog activity, started on its own, can
        // answer it later.
        assertSame(callback, PermissionHelper.getInstance(host).callback);
        assertTrue(results.isEmpty());
    }

    @Test
    public void agreeStoresConsentSoTheNextStartSkipsTheDialog() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.launchRequest(host, 2, callback);
        // The dialog is built without setup; onClick is called on it directly.
        ProtocolDialogActivity dialog = Robolectric.buildActivity(ProtocolDialogActivity.class).get();

        // The button's tag chooses the action: 2 agrees here, and 3 disagrees in the test below.
        dialog.onClick(button(2));

        assertEquals(List.of("granted"), results);
        assertTrue(dialog.isFinishing());
        shadowOf(host).clearNextStartedActivities();
        PermissionHelper.launchRequest(host, 2, callback);
        // With consent stored, the second request starts no activity and calls onGranted at once.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(List.of("granted", "granted"), results);
    }

    @Test
    public void disagreeWithoutConfirmStyleClearsConsentAndDenies() {
        // Consent is marked first so the test can see the disagree click clear it.
        PermissionHelper.getInstance(app).markGranted();
        PermissionHelper.getInstance(app).callback = callback;
        // Status code 4 selects the style without a confirm step, so disagreeing denies straight
        // away.
        RemoteConfig.obtain().statusCode = 4;
        ProtocolDialogActivity dialog = Robolectric.buildActivity(ProtocolDialogActivity.class).get();

        dialog.onClick(button(3));

        assertEquals(List.of("denied"), results);
        assertFalse(PermissionHelper.getInstance(app).isGranted());
        assertTrue(dialog.isFinishing());
    }

    /**
     * A bare view whose tag is all onClick needs to choose the button's action.
     */
    private View button(int tag) {
        View view = new View(app);
        view.setTag(tag);
        return view;
    }
}
