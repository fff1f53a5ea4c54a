/*
 * Sets up swipe-to-close for one activity. The fluent setters only store values. start wraps the
 * decor view's children in a SwipeLayout, which copies the colours and the minimum velocity when
 * it is constructed, and records it in LAYOUTS until release. Inside SwipeLayout,
 * dispatchTouchEvent feeds a VelocityTracker, and both onInterceptTouchEvent and onTouchEvent pass
 * events to handle. handle moves from tracking (a press near the left edge) to dragging (a mostly
 * rightward move past the touch slop). Dragging translates the children and draws a shadow at
 * their left edge. On release, slideTo animates either to the full width, then finishes the
 * activity, or back to zero.
 */
package me.cysaria.snake.engine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Swipe-to-close engine. When started while enabled, the window's decor content is moved into a
 * {@link SwipeLayout} that lets a drag from the left edge slide the screen right; released past half the
 * width, or flung faster than the minimum velocity, the screen slides away and the activity finishes.
 */
public class SnakeEngineImpl extends SnakeEngine {

    /** Layouts of started activities, removed by {@link #release(Activity)}. Main thread only. */
    private static final Map<Activity, SwipeLayout> LAYOUTS = new HashMap<>();

    private boolean enabled = true;
    private AppCompatActivity activity;
    private int shadowStartColor = 0x33000000;
    private int shadowEndColor = 0x00000000;
    /**
     * Measured in pixels per second, the unit computeCurrentVelocity(1000) gives. A rightward
     * release faster than this closes the activity even under half the width. Like the colours, it
     * must be set before start, because the layout copies it when created.
     */
    private int minVelocity = 1000;

    @Override
    public SnakeEngine enable(boolean enable) {
        enabled = enable;
        return this;
    }

    @Override
    public SnakeEngine activity(AppCompatActivity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public SnakeEngine shadowStartColor(int startColor) {
        shadowStartColor = startColor;
        return this;
    }

    @Override
    public SnakeEngine shadowEndColor(int endColor) {
        shadowEndColor = endColor;
        return this;
    }

    @Override
    public SnakeEngine minVelocity(int velocity) {
        minVelocity = velocity;
        return this;
    }

    @Override
    public void start() {
        // A second start for the same activity returns here, so the content is never wrapped
        // twice.
        if (!enabled || activity == null || LAYOUTS.containsKey(activity)) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (!(decor instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) decor;
        SwipeLayout layout = new SwipeLayout(activity, this);
        // The decor's children keep their identity and ids, so the window's content parent, later
        // setContentView calls and findViewById(android.R.id.content) work as before.
        while (group.getChildCount() > 0) {
            // Always takes index 0, because each removal shifts the rest down; this keeps the
            // children in the same order.
            View child = group.getChildAt(0);
            group.removeViewAt(0);
            layout.addView(child);
        }
        // The layout becomes the decor's only child and fills it.
        group.addView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The map keeps a reference to the activity until release, so Snake.onDestroy must be
        // called to drop it.
        LAYOUTS.put(activity, layout);
    }

    /** Drops the layout kept for the activity and stops its animation. */
    public static void release(Activity activity) {
        SwipeLayout layout = LAYOUTS.remove(activity);
        if (layout != null) {
            layout.release();
        }
    }

    /** Holds the decor content and slides it right while a drag from the left edge is in progress. */
    private static final class SwipeLayout extends FrameLayout {

        private final int edgeSize;
        private final int shadowWidth;
        private final int touchSlop;
        private final int minVelocity;
        private final GradientDrawable shadow;
        private Activity activity;
        private VelocityTracker velocityTracker;
        private ValueAnimator animator;
        private boolean tracking;
        private boolean dragging;
        private float downX;
        private float downY;
        private float lastX;
        private float offset;

        SwipeLayout(Activity activity, SnakeEngineImpl engine) {
            super(activity);
            this.activity = activity;
            float density = getResources().getDisplayMetrics().density;
            // 20dp and 16dp are rounded to the nearest pixel: at density 2.625, 20dp is 52.5 +
            // 0.5, which truncates to 53.
            edgeSize = (int) (20 * density + 0.5f);
            shadowWidth = (int) (16 * density + 0.5f);
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
            minVelocity = engine.minVelocity;
            // RIGHT_LEFT puts the start color at the right end, next to the content's left edge.
            shadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[] {engine.shadowStartColor, engine.shadowEndColor});
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Runs before interception and child dispatch, so the tracker sees every event of the
            // gesture, including those a child consumes. A new down clears the samples of the
            // previous gesture.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                velocityTracker.clear();
            }
            velocityTracker.addMovement(ev);
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Returning true once dragging starts takes the gesture from the children: they get a
            // cancel, and later events go to onTouchEvent.
            handle(ev);
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Read before handle, because up and cancel reset both flags; this way the final event
            // of a tracked gesture is still reported as consumed. A down that no child consumes
            // passes through both methods, which gives the same result because the down branch
            // only resets state.
            boolean handled = tracking || dragging;
            handle(ev);
            return handled || tracking || dragging;
        }

        private void handle(MotionEvent ev) {
            float x = ev.getX();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a press within edgeSize of the left edge can start a swipe, and none
                    // can start while a slide animation runs.
                    tracking = x <= edgeSize && (animator == null || !animator.isRunning());
                    dragging = false;
                    downX = x;
                    downY = ev.getY();
                    lastX = x;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tracking && !dragging) {
                        float dx = x - downX;
                        float dy = Math.abs(ev.getY() - downY);
                        // Dragging starts on a rightward move past the slop that is larger than
                        // the vertical move: with a slop of 24, dx 30 and dy 10 start a drag.
                        if (dx > touchSlop && dx > dy) {
                            dragging = true;
                            // Resetting lastX here makes the offset start from zero instead of
                            // jumping by the slop already covered.
                            lastX = x;
                            if (getParent() != null) {
                                // Stops ancestors from taking the gesture during the drag.
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        } else if (dy > touchSlop) {
                            tracking = false;
                        }
                    }
                    if (dragging) {
                        // Adds the movement since the last event; max keeps the content from
                        // moving left of its resting place.
                        setOffset(Math.max(0, offset + x - lastX));
                        lastX = x;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        float velocity = 0;
                        if (velocityTracker != null) {
                            // 1000 gives pixels per second, the same unit as minVelocity.
                            velocityTracker.computeCurrentVelocity(1000);
                            velocity = velocityTracker.getXVelocity();
                        }
                        // A cancel always slides back. On a layout 1080 px wide, releasing at 600
                        // closes; releasing at 200 closes only if flung faster than minVelocity,
                        // for example 1500 against 1000.
                        boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                                && (offset > getWidth() / 2f || velocity > minVelocity);
                        slideTo(close ? getWidth() : 0, close);
                    }
                    tracking = false;
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        private void slideTo(float target, final boolean close) {
            // Starts from the current offset, so the slide continues from where the finger left
            // the content. Storing the animator in the field lets a new down see it running and
            // lets release cancel it.
            animator = ValueAnimator.ofFloat(offset, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Float) animation.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onAnimationEnd also runs after a cancel. release clears activity before
                    // cancelling, so a cancelled close does not finish the activity.
                    if (close && activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
            animator.start();
        }

        private void setOffset(float value) {
            offset = value;
            // Moves the children by translation without a relayout, so the content keeps its size
            // while it slides.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationX(value);
            }
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (offset > 0) {
                int right = (int) offset;
                // The shadow ends at the content's left edge and extends shadowWidth to the left,
                // over the uncovered area.
                shadow.setBounds(right - shadowWidth, 0, right, getHeight());
                shadow.draw(canvas);
            }
        }

        void release() {
            activity = null;
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            if (velocityTracker != null) {
                // Returns the tracker to the pool; a later event obtains a new one in
                // dispatchTouchEvent.
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }
}
