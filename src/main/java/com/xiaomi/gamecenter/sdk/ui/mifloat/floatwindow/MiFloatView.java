/*
 * Places the ball by setting the left and top margins of a fixed-size ImageView, plus a small
 * marker view at its top-right corner, inside a FrameLayout. moveTo is the single point that
 * writes x and y, and it clamps them to the layer. DragListener moves the ball during a drag; on
 * release it snaps the ball to the nearer side and reports the position to the listener. The hide,
 * show and snap animations only translate or fade the icon, while the layout position stays at the
 * edge. While attached, a global-layout keyboard watcher is registered, and the keyboard listener
 * lifts the ball above the keyboard and later puts it back.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.yh.zdbb.mi.R;

/**
 * The float ball: a layer over the game's screen (it takes no touches itself) in which the ball stands at (x, y). The
 * player taps it (FloatClickListener) or drags it, and it snaps to the nearer side; it hides half off the edge, shows
 * again from there, and moves above the soft keyboard. It tells its manager through the FloatViewListener and of the
 * layer's size through the FloatWindowCallback.
 */
public class MiFloatView extends FrameLayout {

    /**
     * refreshDisplay shows the marker only in NORMAL, a drag cannot move the ball in
     * NOTHING_CAN_DO, and resetState returns to NORMAL; the other values are set from outside this
     * class.
     */
    public enum STATUS {
        NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO
    }

    private static final String TAG = "MiFloatView";
    /**
     * Shared by the slide animations; the fade-in after a disable runs for twice this, 600 ms.
     */
    private static final int ANIMATION_MS = 300;

    public STATUS status = STATUS.NORMAL;

    private final ImageView icon;
    private final View point;
    /**
     * Used as both width and height of the ball; the marker is a square a quarter of this size.
     */
    private final int size;
    private final FloatViewListener callback;
    private final FloatWindowCallback windowCallback;
    private final AndroidBug54971Workaround.KeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;
    private boolean animating;
    /**
     * Whether the marker is wanted; it is drawn only while status is also NORMAL.
     */
    private boolean pointShown;
    /**
     * Top-left of the ball in the layer's pixels, never negative after moveTo.
     */
    private int x;
    private int y;
    // how far the ball went up for the keyboard
    private int keyboardShift;

    public MiFloatView(Context context, FloatViewListener callback, FloatWindowCallback windowCallback) {
        super(context);
        this.callback = callback;
        this.windowCallback = windowCallback;
        size = getResources().getDimensionPixelSize(R.dimen.float_ball_size);
        icon = new ImageView(context);
        icon.setId(R.id.float_ball);
        icon.setImageResource(R.drawable.float_ball);
        icon.setOnClickListener(new FloatClickListener(this));
        // DragListener returns false on a press and on a tap's release, so the click listener
        // still fires for taps, but it consumes the release after a drag so no click follows it.
        icon.setOnTouchListener(new DragListener());
        addView(icon, new LayoutParams(size, size));
        point = new View(context);
        point.setId(R.id.float_point);
        point.setBackgroundResource(R.drawable.float_point);
        point.setVisibility(GONE);
        addView(point, new LayoutParams(size / 4, size / 4));
        keyboardListener = new AndroidBug54971Workaround.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {
                // The lowest top that keeps the ball above the keyboard: a 1000 px layer, a 400 px
                // keyboard and a 100 px ball give 500, so a ball at 700 is moved up 200 and the
                // shift becomes 200.
                int top = getHeight() - height - size;
                if (y > top) {
                    // Accumulates, so a keyboard that grows while open lifts the ball further and
                    // the total is undone at once.
                    keyboardShift += y - top;
                    moveTo(x, top);
                }
            }

            @Override
            public void onKeyboardHide(int height) {
                // Adds back the whole lift from wherever the ball now is; moveTo clamps the
                // result, so a ball dragged down meanwhile stays inside the layer.
                moveTo(x, y + keyboardShift);
                keyboardShift = 0;
            }
        };
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * These static accessors let the separate click and animation listener classes read and set
     * this view's private state.
     */
    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static boolean isAnimating(MiFloatView view) {
        return view.animating;
    }

    public static FloatViewListener getCallback(MiFloatView view) {
        return view.callback;
    }

    public static AndroidBug54971Workaround.KeyboardListener getKeyboardListener(MiFloatView view) {
        return view.keyboardListener;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.icon;
    }

    public int getFloatX() {
        return x;
    }

    public int getFloatY() {
        return y;
    }

    public int getFloatWidth() {
        return size;
    }

    public int getFloatHeight() {
        return size;
    }

    public boolean isOnRightSide() {
        // Compares the ball's centre with the layer's centre: width 1080 and size 100 put x 500
        // (centre 550) on the right. It is false while the layer has no size yet.
        return getWidth() > 0 && x + size / 2 > getWidth() / 2;
    }

    public boolean isAtLeft() {
        return x <= 0;
    }

    public boolean isAtRight() {
        return getWidth() > 0 && x >= getWidth() - size;
    }

    // Puts the ball at (x, y), kept inside the layer once it has a size
    public void moveTo(int x, int y) {
        // Before the first layout the width is 0, so only the lower bound applies; afterwards, for
        // example, width 1080, size 100 and x 2000 give 980.
        this.x = getWidth() > 0 ? Math.max(0, Math.min(x, getWidth() - size)) : Math.max(0, x);
        this.y = getHeight() > 0 ? Math.max(0, Math.min(y, getHeight() - size)) : Math.max(0, y);
        LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.leftMargin = this.x;
        params.topMargin = this.y;
        LayoutParams pointParams = (LayoutParams) point.getLayoutParams();
        // Right-aligns the marker with the ball's top-right corner.
        pointParams.leftMargin = this.x + size - pointParams.width;
        pointParams.topMargin = this.y;
        // Margin changes take effect only on the next layout pass.
        requestLayout();
    }

    public void restoreState(MiFloatPosition position) {
        if (position != null) {
            moveTo(position.getX(), position.getY());
        }
    }

    // Back to the nearer side, where the ball rests
    public void resetPosition() {
        int from = x;
        // Moves the real position to the edge first, then starts the animation at from - x so it
        // is drawn where it was and slides to the edge: from 300 snapping left gives x 0 and a
        // slide from 300 to 0.
        moveTo(isOnRightSide() ? getWidth() - size : 0, y);
        Animation animation = new TranslateAnimation(from - x, 0, 0, 0);
        animation.setDuration(ANIMATION_MS);
        animation.setAnimationListener(new FloatRestoreAnimListener(this));
        icon.startAnimation(animation);
    }

    public void setPoint(boolean shown) {
        pointShown = shown;
        refreshDisplay();
    }

    public void refreshDisplay() {
        icon.setImageResource(R.drawable.float_ball);
        // The marker needs both the wanted flag and NORMAL status, so a hidden or disabled ball
        // never shows it.
        point.setVisibility(pointShown && status == STATUS.NORMAL ? VISIBLE : GONE);
        requestLayout();
    }

    public void stopAnimation() {
        icon.clearAnimation();
    }

    public void resetState() {
        // Clearing the animation also drops a fill-after hide offset, so the ball is drawn at its
        // layout position again.
        stopAnimation();
        status = STATUS.NORMAL;
        setEnabled(true);
        refreshDisplay();
    }

    // Half of the ball goes off the nearer edge
    public void hideToEdge() {
        boolean right = isOnRightSide();
        // Snaps to the edge first so the half-off offset is measured from the edge: with size 100
        // on the right, x becomes 980 and the ball is drawn at 1030.
        moveTo(right ? getWidth() - size : 0, y);
        Animation animation = new TranslateAnimation(0, right ? size / 2f : -size / 2f, 0, 0);
        animation.setDuration(ANIMATION_MS);
        // Keeps the end offset after the animation, since the layout position itself stays at the
        // edge.
        animation.setFillAfter(true);
        animation.setAnimationListener(right ? new RightHideAnimListener(this) : new LeftHideAnimListener(this));
        point.setVisibility(GONE);
        icon.startAnimation(animation);
    }

    public void showFromLeft() {
        // Starts at the same half-size offset the hide used and slides back to 0; refreshDisplay
        // first lets the marker show again if it is wanted.
        showFromEdge(-size / 2f);
    }

    public void showFromRight() {
        showFromEdge(size / 2f);
    }

    private void showFromEdge(float offset) {
        refreshDisplay();
        Animation animation = new TranslateAnimation(offset, 0, 0, 0);
        animation.setDuration(ANIMATION_MS);
        animation.setAnimationListener(new FloatShowAnimListener(this));
        icon.startAnimation(animation);
    }

    // A disabled ball comes back (the phone was shaken): it takes no taps until it has faded in
    public void showAfterDisabled() {
        setVisibility(VISIBLE);
        // Fades from 20% to full opacity.
        Animation animation = new AlphaAnimation(0.2f, 1f);
        animation.setDuration(ANIMATION_MS * 2);
        animation.setAnimationListener(new DisableAnimListener(this));
        icon.startAnimation(animation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Kept in a field because the same instance must be removed on detach; a new watcher is
        // made on each attach.
        keyboardWatcher = AndroidBug54971Workaround.keyboardWatcher(this, new KeyboardHeightListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        // Called on every attach, including re-attaches.
        callback.onFloatShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reports width and height, then re-clamps, since a smaller layer (after a rotation, say)
        // can leave the old x and y outside it.
        windowCallback.updateSize(w);
        windowCallback.updatePosition(h);
        moveTo(x, y);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        windowCallback.onConfigurationChanged(newConfig);
    }

    // Drags the ball; let go, it goes to the nearer side and, left alone there, hides half off the edge
    private class DragListener implements OnTouchListener {
        /**
         * Raw screen coordinates of the press and the ball position at that moment; raw values are
         * used because the icon itself moves under the finger.
         */
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = x;
                    startY = y;
                    dragging = false;
                    // Not consumed, so the click handling still sees the press.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Once past the touch slop the gesture stays a drag for the rest of the
                    // gesture, even if the finger comes back.
                    dragging |= Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // In NOTHING_CAN_DO a drag is still recognised and consumed, but the ball does
                    // not move.
                    if (dragging && status != STATUS.NOTHING_CAN_DO) {
                        moveTo(startX + (int) dx, startY + (int) dy);
                    }
                    return dragging;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        return false;
                    }
                    // Consuming the release skips the normal release handling, so the pressed
                    // state is cleared here.
                    v.setPressed(false);
                    // Snaps first so the reported x and y are the final edge position.
                    resetPosition();
                    callback.onPositionChanged(x, y);
                    callback.onDelayedHide();
                    return true;
                default:
                    return false;
            }
        }
    }
}
