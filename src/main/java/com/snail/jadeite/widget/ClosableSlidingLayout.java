/*
 * Watches touches in onInterceptTouchEvent and takes them over once a clearly downward drag starts
 * while the target list is at its top; onTouchEvent then moves the view by translationY and, on
 * release, uses a VelocityTracker to decide between sliding out and sliding back. The tracker is
 * shared by both methods from the first down until release, and the closed listener fires only
 * after the slide-out animation ends.
 */
package com.snail.jadeite.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Root of a bottom sheet's layout. Dragging it down moves the whole sheet with the finger; released
 * past a quarter of its height, or flung down, it slides out and tells its listener, otherwise it
 * slides back.
 */
public class ClosableSlidingLayout extends FrameLayout {

    /**
     * Milliseconds for both the slide-out and the slide-back animation.
     */
    private static final long SLIDE_DURATION = 200;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;
    private View mTarget;
    private SlideListener mListener;

    /**
     * Told when a drag closed the sheet.
     */
    interface SlideListener {
        void onClosed();
    }

    public ClosableSlidingLayout(Context context) {
        this(context, null);
    }

    public ClosableSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Eight times the system minimum, so only a firm downward flick closes the sheet before it
        // passes the quarter-height mark.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    void setSlideListener(SlideListener listener) {
        mListener = listener;
    }

    /**
     * A list inside the sheet: while it can still scroll up, a downward drag scrolls it instead.
     */
    void setTarget(View target) {
        mTarget = target;
    }

    /**
     * A dialog shown again attaches its views again, so the sheet starts back in place.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because translationY moves this view, which
                // would shift view-local coordinates under the finger.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                trackVelocity(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mDownY;
                float dx = ev.getRawX() - mDownX;
                // The drag must pass the touch slop, be more vertical than horizontal and find the
                // target unable to scroll further up; otherwise the child keeps the events.
                if (dy > mTouchSlop && dy > Math.abs(dx)
                        && (mTarget == null || !mTarget.canScrollVertically(-1))) {
                    mDragging = true;
                    // Restarting from the current point makes the translation begin at 0 instead
                    // of jumping by the slop distance.
                    mDownY = ev.getRawY();
                }
                trackVelocity(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so the sheet can be pulled down but never above its resting place.
                setTranslationY(Math.max(0, ev.getRawY() - mDownY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives pixels per second, the unit of mMinFlingVelocity; the tracker is
                // recycled here and obtained anew on the next touch.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityY = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                // getHeight() / 4 is integer division, e.g. a 900 px sheet closes once dragged
                // past 225 px.
                if (getTranslationY() > getHeight() / 4 || velocityY > mMinFlingVelocity) {
                    slideOut();
                } else {
                    animate().translationY(0).setDuration(SLIDE_DURATION).setListener(null).start();
                }
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void slideOut() {
        animate().translationY(getHeight()).setDuration(SLIDE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is removed once it fires, because the view's animator is
                        // shared and the listener would otherwise also run after later animations.
                        animate().setListener(null);
                        if (mListener != null) {
                            mListener.onClosed();
                        }
                    }
                }).start();
    }
}
