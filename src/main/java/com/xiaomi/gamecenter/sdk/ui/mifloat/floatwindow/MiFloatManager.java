package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPrefsUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.yh.zdbb.mi.R;

/**
 * The float ball over the game. It is drawn into the activity's own view tree (its content frame), so it needs no
 * overlay permission. It shows once the player has signed in, follows the activity in front (attach, detach, release
 * when the app goes to the background), stands aside while the SDK's own screens show (pause, resume) and opens its
 * menu on a tap. The floatwindow tasks and listeners do its work on the main thread; its handler runs their delayed
 * steps (hide the menu, hide the ball at the edge, show it from there, snap it to a side, redraw it).
 */
public class MiFloatManager {

    private static final String TAG = "MiFloatManager";
    private static final MiFloatManager instance = new MiFloatManager();
    // how hard a shake brings a hidden ball back, in g
    private static final float SHAKE = 2.5f;

    public static MiFloatView mFloatView;

    public final FloatWindowBounds bounds = new FloatWindowBounds();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onMessage(msg.what);
        }
    };
    private final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            double g = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1]
                    + event.values[2] * event.values[2]) / SensorManager.GRAVITY_EARTH;
            if (g > SHAKE && mFloatView != null && mFloatView.getParent() == null && root != null) {
                root.addView(mFloatView);
                mFloatView.showAfterDisabled();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private volatile boolean signedIn;
    private boolean started;
    private boolean paused;
    private Context context;
    private ViewGroup root;
    private View backgroundView;
    private View menuView;
    private View dialogView;
    private MiFloatPosition savedState;
    private SensorManager sensorManager;
    private boolean menuShowing;
    private boolean floatViewShown;
    private boolean refreshPending;
    private boolean hideRequested;
    private boolean pointShown;

    /** Told when a dialog of the ball closes. */
    public interface DialogCallback {
        void onDialogClosed();
    }

    public static MiFloatManager getInstance() {
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getLogTag() {
        return TAG;
    }

    // Signed in: the ball starts on the main thread (FloatManagerStartTask)
    public void onLoginSucceeded() {
        signedIn = true;
        if (context == null) {
            context = MiCommplatform.getApplicationContext();
        }
        handler.post(new FloatManagerStartTask(this));
    }

    public void onLoginFailed() {
        signedIn = false;
    }

    public void init(Context context) {
        this.context = context;
        prepareFloat(this);
    }

    // The ball shows where the player left it, and the player's messages are asked for
    public void start() {
        started = true;
        SDKMessageManager.getInstance().request(context.getApplicationContext());
        if (root != null && !paused && mFloatView.getParent() == null) {
            MiFloatPosition position = FloatPrefsUtils.getPosition(context);
            new ShowFloatWindowTask(this, position != null ? position : defaultPosition()).run();
        }
    }

    // The activity in front: the ball goes into its view tree
    public void attach(Activity activity) {
        updateContext(this, activity);
        root = activity.findViewById(android.R.id.content);
        if (signedIn && started && !paused) {
            prepareFloat(this);
            new AttachFloatViewTask(this).run();
        }
    }

    public void detach() {
        if (menuShowing) {
            new FloatViewHideTask(this, false).run();
        }
        if (mFloatView != null) {
            new HideFloatWindowTask(this).run();
        }
        root = null;
    }

    // The app went to the background: the ball is made again when it returns
    public void release() {
        detach();
        handler.removeCallbacksAndMessages(null);
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }
        mFloatView = null;
    }

    // An SDK screen is in front: the ball stands aside until resume
    public void pause() {
        paused = true;
        if (mFloatView != null) {
            savedState = new MiFloatPosition();
            savedState.setX(mFloatView.getFloatX());
            savedState.setY(mFloatView.getFloatY());
            detach();
        }
    }

    public void resume() {
        paused = false;
        if (context instanceof Activity && signedIn && started) {
            root = ((Activity) context).findViewById(android.R.id.content);
            prepareFloat(this);
            new ReattachRunnable(this).run();
        }
    }

    public void refresh() {
        if (paused || mFloatView == null) {
            refreshPending = true;
        } else {
            refresh(this);
        }
    }

    public void showPoint() {
        setPoint(true);
    }

    public void hidePoint() {
        setPoint(false);
    }

    private void setPoint(boolean shown) {
        pointShown = shown;
        if (mFloatView != null) {
            mFloatView.setPoint(shown);
        }
    }

    public void hideMenu() {
        if (menuShowing) {
            new FloatViewHideTask(this, false).run();
        }
    }

    private MiFloatPosition defaultPosition() {
        MiFloatPosition position = new MiFloatPosition();
        position.setY(context.getResources().getDisplayMetrics().heightPixels / 4);
        return position;
    }

    private void onMessage(int what) {
        if (mFloatView == null) {
            return;
        }
        switch (what) {
            case 1002:
                hideMenu();
                break;
            case 1003:
                mFloatView.hideToEdge();
                break;
            case 1008:
                mFloatView.refreshDisplay();
                break;
            case 1009:
                mFloatView.moveTo(0, mFloatView.getFloatY());
                break;
            case 1010:
                mFloatView.moveTo(bounds.width, mFloatView.getFloatY());
                break;
            case 1011:
                MiFloatView.getCallback(mFloatView).onShowFromEdge();
                break;
            default:
                break;
        }
    }

    public static ViewGroup getView(MiFloatManager manager) {
        return manager.root;
    }

    public static ViewGroup getContainer(MiFloatManager manager) {
        return manager.root;
    }

    public static ViewGroup getRootLayout(MiFloatManager manager) {
        return manager.root;
    }

    public static MiFloatView getFloatView(MiFloatManager manager) {
        return mFloatView;
    }

    public static View getBackgroundView(MiFloatManager manager) {
        return manager.backgroundView;
    }

    public static View getDialogView(MiFloatManager manager) {
        return manager.dialogView;
    }

    public static void setDialogView(MiFloatManager manager, View view) {
        manager.dialogView = view;
    }

    public static View getMenuView(MiFloatManager manager) {
        return manager.menuView;
    }

    public static void setMenuView(MiFloatManager manager, View view) {
        manager.menuView = view;
    }

    public static MiFloatPosition getSavedState(MiFloatManager manager) {
        return manager.savedState;
    }

    public static Handler getHandler(MiFloatManager manager) {
        return manager.handler;
    }

    public static Context getContext(MiFloatManager manager) {
        return manager.context;
    }

    public static SensorManager getSensorManager(MiFloatManager manager) {
        return manager.sensorManager;
    }

    public static void setSensorManager(MiFloatManager manager, SensorManager sensorManager) {
        manager.sensorManager = sensorManager;
    }

    public static SensorEventListener getShakeListener(MiFloatManager manager) {
        return manager.shakeListener;
    }

    public static void setMenuShowing(MiFloatManager manager, boolean showing) {
        manager.menuShowing = showing;
    }

    public static void setFloatViewShown(MiFloatManager manager, boolean shown) {
        manager.floatViewShown = shown;
    }

    // the ball goes back to its side when the menu closes, if it is shown
    public static boolean shouldRestoreFloat(MiFloatManager manager) {
        return manager.floatViewShown && mFloatView != null;
    }

    public static boolean isFloatViewActive(MiFloatManager manager) {
        return mFloatView != null && mFloatView.getParent() != null;
    }

    public static boolean needsRefresh(MiFloatManager manager) {
        return manager.refreshPending;
    }

    // the player confirmed the hide dialog
    public static boolean canHideFloat(MiFloatManager manager) {
        return manager.hideRequested;
    }

    public static void setHideRequested(MiFloatManager manager, boolean requested) {
        manager.hideRequested = requested;
    }

    public static void resetFloatStatus(MiFloatManager manager) {
        mFloatView.status = MiFloatView.STATUS.NORMAL;
        mFloatView.setEnabled(true);
        mFloatView.setClickable(true);
    }

    public static void updateContext(MiFloatManager manager, Context context) {
        manager.context = context;
    }

    public static void updateFloatViewLayout(MiFloatManager manager) {
        mFloatView.requestLayout();
    }

    public static void refresh(MiFloatManager manager) {
        manager.refreshPending = false;
        mFloatView.refreshDisplay();
    }

    // The ball's view, made once for the app (its place from the player's last move)
    public static void prepareFloat(MiFloatManager manager) {
        if (mFloatView == null) {
            Context app = manager.context.getApplicationContext();
            mFloatView = new MiFloatView(app, new MiFloatCallback(manager), new FloatWindowListener(manager, app));
            MiFloatPosition position = FloatPrefsUtils.getPosition(app);
            mFloatView.restoreState(position != null ? position : manager.defaultPosition());
            mFloatView.setPoint(manager.pointShown);
        }
    }

    public static void cancelFloatAnimation(MiFloatManager manager) {
        manager.handler.removeMessages(1003);
        mFloatView.stopAnimation();
    }

    // The menu by the ball, over a backdrop that closes it when tapped
    public static void showMenu(final MiFloatManager manager) {
        manager.menuView = FloatMenuManager.getInstance().createMenu(manager, manager.context);
        manager.backgroundView = new View(manager.context);
        manager.backgroundView.setId(R.id.float_menu_backdrop);
        manager.backgroundView.setBackgroundResource(R.color.float_menu_backdrop);
        manager.backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.hideMenu();
            }
        });
        new FloatViewShowTask(manager, mFloatView, manager.menuView).run();
    }

    // The ball was hidden: a shake brings it back, as a toast tells the player
    public static void hideFloatView(MiFloatManager manager) {
        manager.hideRequested = false;
        new HideFloatWindowTask(manager).run();
        manager.handler.post(new FloatToastTask(manager));
    }

    // The ball was disabled: it goes, and the player is asked whether shaking the phone brings it back
    public static void onFloatDisabled(MiFloatManager manager) {
        manager.hideRequested = false;
        new HideFloatWindowTask(manager).run();
        Dialog dialog = new Dialog(manager.context);
        dialog.setContentView(R.layout.float_shake);
        dialog.findViewById(R.id.float_shake_on).setOnClickListener(new EnableSensorClickListener(manager, dialog, null));
        dialog.findViewById(R.id.float_shake_off).setOnClickListener(new DisableFloatClickListener(manager, dialog, null));
        dialog.show();
    }
}
