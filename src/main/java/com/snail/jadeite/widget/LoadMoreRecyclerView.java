/*
 * On every downward scroll, and whenever scrolling stops, checks whether the last attached child
 * is the adapter's last item and if so calls the listener once; the isLoading and noMore flags
 * block further calls until the owner reports back.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks an OnLoadMoreListener for more items when a scroll reaches the last item.
 * It asks once, then waits for onLoadComplete; after noMoreData it stops asking until the next
 * onLoadComplete. The adapter shows its own footer.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private OnLoadMoreListener listener;
    private boolean noMore = false;
    private boolean isLoading = false;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checking when scrolling stops also covers a list that reached its end without a downward
        // onScrolled.
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only downward scrolls count, so scrolling back up near the end does not start a load.
        if (dy > 0) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (listener == null || isLoading || noMore || getAdapter() == null || getChildCount() == 0) {
            return;
        }
        // The last child is taken as the last visible row; e.g. with 20 items it must sit at
        // adapter position 19.
        int lastPosition = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (lastPosition == getAdapter().getItemCount() - 1) {
            // Set before the callback so that further scrolls do not fire again until
            // onLoadComplete.
            isLoading = true;
            listener.onLoadMore();
        }
    }

    public void setLoadingMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a load, so the next scroll to the end may ask again. It also clears noMoreData: callers
     * call noMoreData after it when the loaded page was the last.
     */
    public void onLoadComplete() {
        isLoading = false;
        noMore = false;
    }

    public void noMoreData() {
        noMore = true;
    }

    public boolean isNoMoreData() {
        return noMore;
    }

    //load more
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

}
