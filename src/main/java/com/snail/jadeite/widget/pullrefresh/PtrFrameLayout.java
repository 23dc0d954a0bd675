/*
 * Lays the content out at mCurrentPos below the top padding, with the header just above it, so at
 * rest the header lies above the top edge. dispatchTouchEvent turns vertical drags into movePos
 * calls. setPos moves both views, steps the status through INIT, PREPARE, LOADING, COMPLETE and
 * back to INIT, and calls onHeaderChange for subclasses. Releases and refreshComplete animate the
 * position with one ValueAnimator, which any new touch or animation cancels. While a pull is
 * active, the children get a cancel instead of further moves.
 */
package com.snail.jadeite.widget.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container. Its single child from XML is the content; a subclass adds the header
 * with setHeaderView. Pulling the content down (when the PtrHandler allows it) moves content and
 * header down; releasing past ratioOfHeaderHeightToRefresh times the header height starts the
 * refresh through PtrHandler.onRefreshBegin, and refreshComplete closes the header again.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * INIT at rest, PREPARE once moved, LOADING while refreshing, and COMPLETE after
     * refreshComplete until the position is back at 0.
     */
    static final byte PTR_STATUS_INIT = 1;
    static final byte PTR_STATUS_PREPARE = 2;
    static final byte PTR_STATUS_LOADING = 3;
    static final byte PTR_STATUS_COMPLETE = 4;

    byte mStatus = PTR_STATUS_INIT;
    /** How far content and header are moved down, in px. */
    int mCurrentPos = 0;

    private View mHeaderView;
    private View mContent;
    private int mHeaderHeight;

    private PtrHandler mPtrHandler;
    private TouchInterface mTouchInterface;

    /**
     * With the defaults, a 170 px finger move pulls 100 px, and the refresh line sits at 1.2
     * header heights.
     */
    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh = false;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mDisableWhenHorizontalMove = false;

    /**
     * The distance a finger must move before a gesture counts as a drag, taken from
     * ViewConfiguration for this screen.
     */
    private int mTouchSlop;
    /**
     * mDownX and mDownY are where the gesture began; mLastY is the previous event, used for
     * per-event offsets.
     */
    private float mDownX, mDownY, mLastY;
    /** The current touch moves content and header, and no longer reaches the content. */
    private boolean mPulling = false;
    /**
     * Set once a drag is judged horizontal, so the rest of that gesture never pulls.
     */
    private boolean mPreventForHorizontal = false;
    /** Fraction of a px not yet moved, so slow pulls are not lost to rounding. */
    private float mPendingOffset = 0;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void setHeaderView(View header) {
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is added in the subclass constructor, before inflation adds the XML child, so
        // any other child is the content; with several, the last one wins.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                mContent = getChildAt(i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            // Used by layout and getOffsetToRefresh; it is 0 before the first measure, which puts
            // the refresh line at 0.
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Layout follows mCurrentPos, so a relayout keeps the positions that offsetTopAndBottom
        // set.
        int top = getPaddingTop() + mCurrentPos;
        if (mHeaderView != null) {
            // The header's bottom touches the content's top, so at position 0 the header lies
            // entirely above the top padding edge.
            mHeaderView.layout(left, top - mHeaderHeight, left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Reported before any other check, even when the layout is disabled or has no header.
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mTouchInterface != null) {
            mTouchInterface.onTouch();
        }
        // When disabled or missing either view, touches pass through unchanged.
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = mLastY = e.getY();
                mPulling = false;
                mPreventForHorizontal = false;
                mPendingOffset = 0;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // The child gets the down as usual, and returning true keeps the rest of the
                // gesture coming here even if no child takes it.
                super.dispatchTouchEvent(e);
                return true;

            case MotionEvent.ACTION_MOVE:
                // The per-event finger move divided by resistance: a 17 px move with resistance
                // 1.7 gives 10 px.
                float offset = (e.getY() - mLastY) / mResistance;
                mLastY = e.getY();
                if (!mPulling) {
                    float dx = Math.abs(e.getX() - mDownX);
                    float dy = e.getY() - mDownY;
                    // Judged only at rest: with dx 30, dy 10 and slop 16, the gesture is marked
                    // horizontal for good.
                    if (mDisableWhenHorizontalMove && mCurrentPos == 0 && dx > mTouchSlop && dx > Math.abs(dy)) {
                        mPreventForHorizontal = true;
                    }
                    // A pull starts if the header is already out, or on a downward move past the
                    // slop that the handler allows.
                    boolean startPull = !mPreventForHorizontal && (mCurrentPos > 0 || (offset > 0 && dy > mTouchSlop
                            && mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)));
                    if (!startPull) {
                        return super.dispatchTouchEvent(e);
                    }
                    mPulling = true;
                    // The child gets a cancel so it stops its own scroll or press while the layout
                    // moves.
                    sendEventToChildren(e, MotionEvent.ACTION_CANCEL);
                }
                movePos(offset);
                // movePos clamps at 0, so the check runs after the move.
                if (mCurrentPos == 0 && offset < 0) {
                    // Pushed back to the top: the rest of the gesture scrolls the content again.
                    mPulling = false;
                    // The synthetic down lets the child begin a new gesture from the current
                    // finger position.
                    sendEventToChildren(e, MotionEvent.ACTION_DOWN);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    onRelease();
                    return true;
                }
                // When the touch never pulled but the header is out, as during LOADING, the
                // position still settles and the child still gets the up.
                if (mCurrentPos > 0) {
                    onRelease();
                }
                return super.dispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    private void sendEventToChildren(MotionEvent e, int action) {
        // A copy is changed so the caller's event keeps its action; the copy is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(e);
        event.setAction(action);
        // Calls super so the event reaches the children without passing through this override
        // again.
        super.dispatchTouchEvent(event);
        event.recycle();
    }

    private void movePos(float offset) {
        float total = offset + mPendingOffset;
        // Casting truncates toward zero and the rest carries over: offsets of 0.6 and 0.6 move 0,
        // then 1 with 0.2 left.
        int delta = (int) total;
        mPendingOffset = total - delta;
        // Clamped at 0, so the header can never be pushed above its resting place.
        setPos(Math.max(0, mCurrentPos + delta));
    }

    private void setPos(int pos) {
        int delta = pos - mCurrentPos;
        if (delta == 0) {
            return;
        }
        mCurrentPos = pos;
        // Moves the views without a layout pass; if onLayout does run, it places them at the same
        // spot from mCurrentPos.
        mHeaderView.offsetTopAndBottom(delta);
        mContent.offsetTopAndBottom(delta);
        invalidate();
        if (mStatus == PTR_STATUS_INIT && pos > 0) {
            mStatus = PTR_STATUS_PREPARE;
        } else if (pos == 0 && mStatus != PTR_STATUS_LOADING) {
            mStatus = PTR_STATUS_INIT;
        }
        // Pull-to-refresh mode starts the refresh as the finger crosses the line; mPulling keeps
        // animation frames from starting it.
        if (mPullToRefresh && mPulling && mStatus == PTR_STATUS_PREPARE && pos >= getOffsetToRefresh()) {
            startRefresh();
        }
        onHeaderChange();
    }

    int getOffsetToRefresh() {
        // Truncated to whole px: a 50 px header with ratio 1.2 gives 60.
        return (int) (mHeaderHeight * mRatioOfHeaderHeightToRefresh);
    }

    private void onRelease() {
        // Only PREPARE at or past the line starts a refresh, so a release during LOADING does not
        // start another.
        if (mStatus == PTR_STATUS_PREPARE && mCurrentPos >= getOffsetToRefresh()) {
            startRefresh();
        }
        // While loading, the header settles at exactly its own height; otherwise everything
        // returns to 0.
        if (mStatus == PTR_STATUS_LOADING && mKeepHeaderWhenRefresh) {
            animateTo(mHeaderHeight, mDurationToClose);
        } else {
            animateTo(0, mDurationToClose);
        }
    }

    private void startRefresh() {
        // Status and header change before the handler runs, so a handler that calls
        // refreshComplete at once finds LOADING.
        mStatus = PTR_STATUS_LOADING;
        onHeaderChange();
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void animateTo(int to, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // When the view is already at the target, no animator runs, so the COMPLETE to INIT step
        // that setPos would make is done here.
        if (mCurrentPos == to) {
            if (to == 0 && mStatus == PTR_STATUS_COMPLETE) {
                mStatus = PTR_STATUS_INIT;
                onHeaderChange();
            }
            return;
        }
        // Each frame goes through setPos, so animations update the status and header just as a
        // drag does.
        mAnimator = ValueAnimator.ofInt(mCurrentPos, to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPos((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Called when the status or the position changes, so a subclass can update its header.
     */
    void onHeaderChange() {
    }

    /**
     * Ends a running refresh and closes the header within durationToCloseHeader ms. Does nothing
     * when no refresh is running.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        // The header shows the completed state at once and stays visible while it closes.
        mStatus = PTR_STATUS_COMPLETE;
        onHeaderChange();
        // If the finger is still down, the header stays out; the next release closes it, because
        // onRelease in COMPLETE animates to 0.
        if (!mPulling) {
            animateTo(0, mDurationToCloseHeader);
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /**
     * A pull moves the content by the finger's distance divided by resistance.
     */
    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    /**
     * How far, in header heights, the content must be pulled for a refresh.
     */
    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    /**
     * Duration of the move back after a release, in ms.
     */
    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    /**
     * Duration of closing the header after refreshComplete, in ms.
     */
    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    /**
     * True starts the refresh as soon as the pull passes the refresh line; false waits for the
     * release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    /**
     * True keeps the header shown while refreshing.
     */
    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    /**
     * True lets a gesture that starts mostly horizontal reach the content without pulling, for
     * pagers inside the content.
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public void setOnTouchInterface(TouchInterface touchInterface) {
        mTouchInterface = touchInterface;
    }

    /**
     * Told about every touch move inside this layout.
     */
    public interface TouchInterface {
        void onTouch();
    }
}
