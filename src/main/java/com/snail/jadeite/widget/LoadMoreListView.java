/*
 * ListView that asks an OnLoadMoreListener for more rows when scrolling stops at the last
 * position, and shows a footer view while a load runs. It is its own scroll listener and passes
 * scroll positions on to an optional ScrollInterface. isLoading blocks repeat requests until
 * onLoadComplete; noMoreData turns loading off until enableLoadingMore(true) is called again.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.snail.jadeite.R;
import com.snail.jadeite.inter.ScrollInterface;
import com.snail.jadeite.model.utils.LogUtils;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener listener;
    private View footView;
    private ScrollInterface mScrollInterface;
    private boolean noMore = false;
    private boolean isLoading = false;
    private boolean enableLoadingMore = false;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        footView = LayoutInflater.from(context).inflate(R.layout.footer, null);
        // Since the list listens to its own scrolling, outside code gets scroll events through
        // setScrollInterface; another setOnScrollListener call would replace this one.
        this.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(mScrollInterface != null){
            mScrollInterface.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (enableLoadingMore) {
            if (scrollState == SCROLL_STATE_IDLE && !isLoading && !noMore) {
                // getCount includes the footer, so with 20 rows the count is 21 and a load starts
                // when position 20, the footer, is the last one visible.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    isLoading = true;
                    showLoadingProgress();
                    listener.onLoadMore();
                    LogUtils.d("loadmore");
                }
            }
        }
    }

    private void showLoadingProgress() {
        footView.setVisibility(View.VISIBLE);
    }

    /**
     * Setting a listener also turns loading on and attaches the footer.
     */
    public void setLoadingMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        enableLoadingMore(true);
    }

    /**
     * Adds the footer once, even when enable is false.
     */
    public void enableLoadingMore(boolean enable) {
        this.enableLoadingMore = enable;
        this.removeFooterView(footView);
        this.addFooterView(footView);
    }

    public void showFooter() {
        footView.setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        footView.setVisibility(View.GONE);
    }

    public void setScrollInterface(ScrollInterface scrollInterface){
        this.mScrollInterface = scrollInterface;
    }

    /**
     * Clears the in-flight flag so the next idle stop at the end can load again.
     */
    public void onLoadComplete() {
        isLoading = false;
        noMore = false;
        footView.setVisibility(View.GONE);
    }

    public void noMoreData() {
        this.enableLoadingMore = false;
        footView.setVisibility(View.GONE);
    }

    //load more
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

}
