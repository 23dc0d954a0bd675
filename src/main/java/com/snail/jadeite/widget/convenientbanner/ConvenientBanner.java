/*
 * Stacks a ViewPager and a horizontal dot row in a FrameLayout, with the dots at bottom center.
 * setPages installs a CBPageAdapter and rebuilds the dots, and a page listener recolors them on
 * every selection. Auto-turning is one Runnable that reposts itself while mTurning is set;
 * startTurning and the touch handling remove any pending post before adding one, so only one is
 * queued. setPageIndicator may come before or after setPages, since each call rebuilds the dots
 * from the current adapter.
 */
package com.snail.jadeite.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.snail.jadeite.widget.pullrefresh.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a ViewPager over pages built by holders, with a row of indicator dots over its
 * bottom edge. startTurning moves to the next page at a fixed interval, back to the first after the
 * last; a touch pauses it until the finger is lifted.
 */
public class ConvenientBanner<T> extends LinearLayout {

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private List<ImageView> mPointViews = new ArrayList<ImageView>();
    /** {unselected, selected} drawable ids of the dots, or null for no dots. */
    private int[] mPageIndicatorId;

    private long mTurningTime;
    private boolean mTurning = false;

    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            // Checked on each run: a missing or empty adapter stops the reposting until
            // startTurning or a finger lift posts the task again.
            if (mTurning && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 0) {
                // Wraps around: with 4 pages, page 3 goes to (3 + 1) % 4 = 0.
                int next = (mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount();
                mViewPager.setCurrentItem(next);
                postDelayed(mTurningTask, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        mViewPager = new ViewPager(context);
        frame.addView(mViewPager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(HORIZONTAL);
        // 8 dp in px; at density 2.0 this gives 16 px on every side of the dot row.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mIndicatorLayout.setPadding(padding, padding, padding, padding);
        frame.addView(mIndicatorLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Dots follow every page change, whether it comes from a swipe, auto-turning or
        // setCurrentItem.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Shows one page per item of datas, each built by a holder from holderCreator.
     */
    public void setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mViewPager.setAdapter(new CBPageAdapter<T>(holderCreator, datas));
        // Reapplies the stored drawables so the number of dots matches the new adapter.
        setPageIndicator(mPageIndicatorId);
    }

    /**
     * Sets the dot drawables, {unselected, selected}, and rebuilds the dots, one per page.
     */
    public void setPageIndicator(int[] pageIndicatorId) {
        mPageIndicatorId = pageIndicatorId;
        mIndicatorLayout.removeAllViews();
        mPointViews.clear();
        // Without drawables or an adapter, the row and mPointViews stay empty, which keeps
        // updateIndicator from reading the null array.
        if (pageIndicatorId == null || mViewPager.getAdapter() == null) {
            return;
        }
        // 3 dp on each side, so neighboring dots sit 6 dp apart.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) {
            ImageView pointView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            mIndicatorLayout.addView(pointView, params);
            mPointViews.add(pointView);
        }
        // Colors the new dots at once, because onPageSelected does not fire for the page already
        // shown.
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mPointViews.size(); i++) {
            // Index 1 is used for the selected dot and 0 for the others; a position outside the
            // list leaves every dot unselected.
            mPointViews.get(i).setImageResource(mPageIndicatorId[i == position ? 1 : 0]);
        }
    }

    /**
     * Turns to the next page every turningTime ms. Calling it again only changes the interval.
     */
    public void startTurning(long turningTime) {
        // Drops the pending post so repeated calls never queue a second task.
        removeCallbacks(mTurningTask);
        mTurningTime = turningTime;
        mTurning = true;
        postDelayed(mTurningTask, turningTime);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        // Jumps straight to the page without the scroll animation.
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * Keeps the pull-to-refresh layout holding this banner from taking horizontal swipes.
     */
    public void setNestParent(PtrClassicFrameLayout parent) {
        // Only sets a flag on the parent; the banner keeps no reference to it.
        parent.disableWhenHorizontalMove(true);
    }

    /**
     * A touch pauses the turning; lifting the finger starts it again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only while turning is on; before startTurning, a touch posts nothing.
        if (mTurning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mTurningTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mTurningTask);
                // The countdown restarts at the lift, so the next turn comes a full interval after
                // the finger leaves.
                postDelayed(mTurningTask, mTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
