/*
 * A single callback whose arguments match AbsListView.OnScrollListener.onScroll, so an
 * implementation can forward them unchanged.
 */
package com.snail.jadeite.inter;

import android.widget.AbsListView;

/**
 * Receives the scroll positions of a list that keeps its own OnScrollListener, such as
 * LoadMoreListView.
 */
public interface ScrollInterface {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
