package com.yh.zdbb.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.permission.PermissionHelper;
import com.xiaomi.gamecenter.host.GameCenterService;
import com.xiaomi.gamecenter.sdk.DeviceInfo;

/**
 * Starts the app under Robolectric as Android does: the manifest's Application, then its launcher activity, and each
 * activity the app starts in turn. It prints what each screen shows, then reads lines from standard input:
 * {@code method arg ...} calls a public method of the game activity as the Unity game does (strings in double quotes
 * when they hold spaces, a map as a JSON object), {@code tap <view id>} taps a view of the top activity,
 * {@code type <view id> <text>} types into a field of it, {@code wait <ms>} lets that much time pass,
 * {@code back} presses Back there, {@code pause} and {@code resume} send the app to the background and back,
 * {@code grant} or {@code deny} answers Android's permission request, {@code agree} or {@code refuse} answers the
 * consent dialog as its buttons do, where the dialog cannot open.
 * An activity opened over another pauses and stops it, and resumes it when it closes, as Android does.
 * What goes back to the game is printed by UnityPlayer.UnitySendMessage, and what the stand-ins of outside SDKs and
 * servers are given is printed from their log.
 * Not a test: run it with the start command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final List<Activity> activities = new ArrayList<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private Activity shown;
    private Dialog shownDialog;
    private Activity asking;
    private int toasts;
    private int logged;
    // the stand-ins of outside SDKs and servers record what they are given in the log under these tags
    private static final List<String> STAND_IN_TAGS = Arrays.asList("Analytics", "Umeng", "SdkServer", "SecuritySDK",
            "Social", "AccountServer", "CDKeyServer", "NoticeServer", "ConfigServer", "MiServer", "GameServer");
    private boolean printed;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // the log printer's default tag is a hidden string (""): keep its caller prefix, which needs another one, off
        ShadowLog.setLoggable("", Log.ASSERT + 1);
        // the app's process is this one, as Android gives it its own (utilcode reads its name from /proc/<pid>)
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // the Game Center app is on the device: its service (a stand-in) answers the SDK's bind
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(DeviceInfo.hostPackageName, GameCenterService.class.getName()), new GameCenterService());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        open(launch);
        Activity game = activities.get(0);
        // standard input itself: the sandbox puts another stream in System.in
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(FileDescriptor.in)));
        System.out.println("> ");
        for (String line; (line = in.readLine()) != null; System.out.println("> ")) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            printed = false;
            try {
                run(game, line);
            } catch (Exception e) {
                System.out.println("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
            // the SDK's threads answer within a second or so; the main thread's clock runs with them
            for (int i = 0; i < 15; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            settle();
            // the screen after each call, so that what the call showed or took away can be seen
            if (!printed && !activities.isEmpty()) {
                print(top());
            }
        }
    }

    private void run(Activity game, String line) throws Exception {
        List<String> words = split(line);
        String name = words.remove(0);
        Activity top = top();
        if ((name.equals("grant") || name.equals("deny")) && asking != null) {
            ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, name.equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            asking = null;
            return;
        }
        if (name.equals("agree") || name.equals("refuse")) {
            // the consent dialog's own buttons, where the dialog cannot open: its agree and its close/disagree
            PermissionHelper consent = PermissionHelper.getInstance(game);
            if (consent.callback == null) {
                System.out.println("no consent is asked for");
            } else if (name.equals("agree")) {
                consent.markGranted();
                consent.callback.onGranted();
                System.out.println("consent given: the SDK starts");
            } else {
                consent.clearGranted();
                consent.callback.onDenied();
            }
            return;
        }
        if (name.equals("back")) {
            top.onBackPressed();
            return;
        }
        if (name.equals("wait")) {
            // lets the background work end, then runs what the main thread has due in the given milliseconds
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(Long.parseLong(words.get(0)), TimeUnit.MILLISECONDS);
            return;
        }
        if (name.equals("pause") || name.equals("resume")) {
            if (name.equals("pause")) {
                controllers.get(top).pause().stop();
            } else {
                controllers.get(top).restart().resume();
            }
            System.out.println(name.equals("pause") ? "the app is in the background" : "the app is back in front");
            shown = null;
            return;
        }
        if (name.equals("tap") || name.equals("type")) {
            int id = top.getResources().getIdentifier(words.get(0), "id", top.getPackageName());
            id = id != 0 ? id : top.getResources().getIdentifier(words.get(0), "id", "android");
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
            view = view != null ? view : top.getWindow().getDecorView().findViewById(id);
            if (view != null && name.equals("type")) {
                ((TextView) view).setText(words.size() > 1 ? words.get(1) : "");
                System.out.println("typed into " + words.get(0));
                return;
            }
            System.out.println(view == null ? "no view " + words.get(0) : "tapped: " + view.performClick());
            // the screen as the tap left it
            shown = null;
            return;
        }
        if (name.equals("static")) {
            // a class's static method, as AndroidJavaClass.CallStatic calls it; an Activity or Context gets the game's
            Class<?> cls = Class.forName(words.remove(0));
            call(cls, null, words.remove(0), words, game);
            return;
        }
        call(game.getClass(), game, name, words, game);
    }

    private static void call(Class<?> cls, Object target, String name, List<String> words, Activity game) throws Exception {
        // where overloads take the same number of arguments, one that takes numbers before one that takes text, and
        // one that takes a proxy last
        List<Method> methods = new ArrayList<>(Arrays.asList(cls.getMethods()));
        methods.sort(Comparator.comparingLong((Method m) -> Arrays.stream(m.getParameterTypes()).filter(Class::isInterface).count())
                .thenComparingLong(m -> Arrays.stream(m.getParameterTypes()).filter(String.class::equals).count()));
        for (Method method : methods) {
            List<Class<?>> types = new ArrayList<>(Arrays.asList(method.getParameterTypes()));
            boolean hasGame = target == null && !types.isEmpty() && Context.class.isAssignableFrom(types.get(0))
                    && types.get(0).isInstance(game);
            if (hasGame) {
                types.remove(0);
            }
            if (method.getName().equals(name) && (target != null || Modifier.isStatic(method.getModifiers()))
                    && types.size() == words.size() && mapsFit(types, words)) {
                List<Object> values = new ArrayList<>();
                try {
                    for (int i = 0; i < words.size(); i++) {
                        values.add(value(types.get(i), words.get(i)));
                    }
                } catch (NumberFormatException e) {
                    continue;
                }
                if (hasGame) {
                    values.add(0, game);
                }
                Object result = method.invoke(target, values.toArray());
                System.out.println(method.getReturnType() == void.class ? "done" : "returned: " + result);
                return;
            }
        }
        System.out.println("no public method " + name + " with " + words.size() + " arguments");
    }

    // a map is given as a JSON object, which a String parameter takes as its text
    private static boolean mapsFit(List<Class<?>> types, List<String> words) {
        for (int i = 0; i < words.size(); i++) {
            if (types.get(i) == HashMap.class ? !words.get(i).startsWith("{")
                    : words.get(i).startsWith("{") && types.get(i) != String.class) {
                return false;
            }
        }
        return true;
    }

    private static Object value(Class<?> type, String word) throws Exception {
        if (type == int.class) return Integer.parseInt(word);
        if (type == long.class) return Long.parseLong(word);
        if (type == float.class) return Float.parseFloat(word);
        if (type == double.class) return Double.parseDouble(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        if (type.isInterface()) {
            // the game's own object, as Unity's AndroidJavaProxy: each call it gets is printed, its type's default returned
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                String given = Arrays.toString(args == null ? new Object[0] : args);
                System.out.println(word + "." + method.getName() + "(" + given.substring(1, given.length() - 1) + ")");
                Class<?> result = method.getReturnType();
                return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
            });
        }
        if (type == HashMap.class) {
            HashMap<String, String> map = new HashMap<>();
            JSONObject json = new JSONObject(word);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        return word;
    }

    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return words;
    }

    // Opens an activity as Android does and then every activity it starts
    private void open(Intent intent) throws Exception {
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        if (info == null) {
            System.out.println("no activity for " + intent);
            settle();
            return;
        }
        Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
        System.out.println("Activity: " + cls.getName());
        Activity below = activities.isEmpty() ? null : top();
        if (below != null) {
            controllers.get(below).pause();
        }
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(cls, intent).setup();
        } catch (RuntimeException e) {
            // on a device this stops the app; here the other activities stay to be tried
            if (below != null) {
                controllers.get(below).resume();
            }
            System.out.println(cls.getSimpleName() + " failed to start: " + e);
            if (PermissionHelper.instance != null && !PermissionHelper.instance.isGranted()) {
                System.out.println("The consent is asked for: answer agree or refuse");
            }
            settle();
            return;
        }
        if (below != null) {
            controllers.get(below).stop();
        }
        activities.add(controller.get());
        controllers.put(controller.get(), controller);
        settle();
    }

    private void settle() throws Exception {
        // a second passes, as while the user reads the screen
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logged < logs.size(); logged++) {
            if (STAND_IN_TAGS.contains(logs.get(logged).tag)) {
                System.out.println(logs.get(logged).tag + ": " + logs.get(logged).msg);
            }
        }
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                asking = activity;
                System.out.println("Android asks for " + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                        + ": answer grant or deny");
            } else if (next != null) {
                open(next);
                return;
            }
        }
        // a closed top screen pauses, the one below comes back, then it stops
        Activity closedTop = activities.isEmpty() || !top().isFinishing() ? null : top();
        activities.removeIf(Activity::isFinishing);
        if (closedTop != null) {
            controllers.get(closedTop).pause();
            if (!activities.isEmpty()) {
                controllers.get(top()).restart().resume();
            }
            controllers.remove(closedTop).stop();
        }
        if (activities.isEmpty()) {
            System.out.println("The app has closed");
            System.exit(0);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("Toast: " + toast);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (top() != shown || (dialog != null && dialog.isShowing() && dialog != shownDialog)) {
            shown = top();
            printed = true;
            print(top());
            if (dialog != null && dialog.isShowing()) {
                shownDialog = dialog;
                System.out.println("Dialog over it:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
    }

    private Activity top() {
        return activities.get(activities.size() - 1);
    }

    private static void print(Activity activity) {
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
