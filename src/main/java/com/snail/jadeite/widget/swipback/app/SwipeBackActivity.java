/*
 * Tracks each gesture in dispatchTouchEvent before the views see it and calls finish once an edge
 * drag goes far enough; the event is passed on in every case.
 */
package com.snail.jadeite.widget.swipback.app;

import android.view.MotionEvent;

import com.snail.jadeite.view.BaseActivity;

/**
 * BaseActivity that closes when a drag starting at the left edge of the screen moves right past a
 * third of the screen width. The touch still reaches the views as usual.
 */
public class SwipeBackActivity extends BaseActivity {

    /** Width of the left edge a swipe must start in, in dp. */
    private static final int EDGE_SIZE_DP = 20;

    private boolean mEdgeDrag = false;
    private float mDownX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                // Raw screen coordinates, so the edge is the screen's, not the view's; at density
                // 3.0 the edge is 60 px.
                mEdgeDrag = mDownX < EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_MOVE:
                // On a 1080 px wide screen that is 360 px to the right; clearing the flag keeps
                // finish from running twice in one gesture.
                if (mEdgeDrag && ev.getRawX() - mDownX > getResources().getDisplayMetrics().widthPixels / 3f) {
                    mEdgeDrag = false;
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mEdgeDrag = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
