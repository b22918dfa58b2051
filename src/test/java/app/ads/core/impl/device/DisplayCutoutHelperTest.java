/*
 * Checks cutout detection and the safe-area rectangle of DisplayCutoutHelper, and the status bar
 * fallback of ReflectiveCutoutHelper, on Robolectric activities. Tests rewrite
 * Build.VERSION.SDK_INT by reflection to choose the Android 9 or Android 8 path. tearDown puts
 * back the level saved in the sdk field. A cutout is injected by writing WindowInsets into the
 * view root's mLastWindowInsets, and rotation is set through ShadowDisplay.
 */
package app.ads.core.impl.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.WindowInsets;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class DisplayCutoutHelperTest {

    /**
     * Read when the test instance is built, before any test changes the static field.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void tearDown() {
        // SDK_INT is static and would otherwise keep a test's level for the rest of the run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void aDisplayWithoutCutoutHasNoneAndItsSafeAreaIsTheVisibleFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(DisplayCutoutHelper.hasCutout(activity));
        // Robolectric's default window has no cutout, so the safe area is the visible display
        // frame unchanged.
        assertEquals(visibleFrame(activity), DisplayCutoutHelper.getSafeArea(activity));
    }

    @Test
    public void whileItIsCreatedAnActivityWithoutWindowInsetsHasNoCutout() throws Exception {
        // With create() only, the activity has no root window insets yet, and hasCutout has to
        // answer false.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        assertFalse(DisplayCutoutHelper.hasCutout(activity));
    }

    @Test
    public void onAndroid9ThePlatformsCutoutIsTakenFromTheFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cutout has a top inset of 80 and a bounding rectangle across the top 100 by 80
        // pixels.
        WindowInsets insets = new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(0, 0, 100, 80), null, null))
                .build();
        Object viewRoot = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        // Puts the cutout insets into the view root's last-dispatched insets field.
        ReflectionHelpers.setField(viewRoot, "mLastWindowInsets", insets);
        // API level 28 selects the platform cutout path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        Rect frame = visibleFrame(activity);

        assertTrue(DisplayCutoutHelper.hasCutout(activity));
        // Worked case: the safe area is the visible frame with its top moved down by the cutout's
        // inset of 80; the other three sides stay the same.
        assertEquals(new Rect(frame.left, frame.top + 80, frame.right, frame.bottom), DisplayCutoutHelper.getSafeArea(activity));
    }

    @Test
    public void onAndroid8ADeviceOfNoKnownBrandHasNoCutoutToTakeFromTheFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // At 8.1 the brand-based path runs, and Robolectric's device matches no brand there, so
        // the frame comes back as is.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);

        assertFalse(DisplayCutoutHelper.hasCutout(activity));
        assertEquals(visibleFrame(activity), DisplayCutoutHelper.getSafeArea(activity));
    }

    @Test
    public void withoutAHeightResourceTheCutoutIsTheStatusBarBandOnTheSideOfTheDevicesTop() {
        // Must run before the activity is built, so its window receives a status bar inset.
        showStatusBar();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReflectiveCutoutHelper helper = new ReflectiveCutoutHelper();
        int statusBar = activity.getWindow().getDecorView().getRootWindowInsets().getStableInsetTop();

        // The Rect holds insets as left, top, right, bottom: the band is at the top in portrait,
        // on the left at ROTATION_90 and on the right at ROTATION_270.
        assertEquals(new Rect(0, statusBar, 0, 0), helper.getStatusBarInsets(activity));
        rotate(activity, Surface.ROTATION_90);
        assertEquals(new Rect(statusBar, 0, 0, 0), helper.getStatusBarInsets(activity));
        rotate(activity, Surface.ROTATION_270);
        assertEquals(new Rect(0, 0, statusBar, 0), helper.getStatusBarInsets(activity));
    }

    @Test
    public void aPropertyLookupThatCannotBeMadeGivesTheDefault() {
        // The property call cannot be made here, so the supplied default comes back.
        assertEquals("default", new ReflectiveCutoutHelper().invokeStringMethod("key", "default"));
    }

    // Robolectric shows no status bar unless its (package-private) system UI is told to
    private static void showStatusBar() {
        try {
            Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
            Object display = ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay");
            ReflectionHelpers.callInstanceMethod(display, "setStatusBarBehavior",
                    ClassParameter.from(Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"),
                            ReflectionHelpers.getStaticField(systemUi, "STANDARD_STATUS_BAR")));
        } catch (ClassNotFoundException e) {
            // A missing Robolectric class fails the test instead of leaving the status bar hidden.
            throw new AssertionError(e);
        }
    }

    private static Rect visibleFrame(Activity activity) {
        Rect frame = new Rect();
        // The window's visible display frame is the reference each expected safe area is built
        // from.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame;
    }

    private static void rotate(Activity activity, int rotation) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        ((ShadowDisplay) Shadow.extract(windowManager.getDefaultDisplay())).setRotation(rotation);
    }
}
