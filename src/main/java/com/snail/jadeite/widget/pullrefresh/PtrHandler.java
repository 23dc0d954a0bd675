package com.snail.jadeite.widget.pullrefresh;

import android.view.View;

/**
 * Decides whether a pull may start and starts the refresh.
 */
public interface PtrHandler {

    /**
     * Asked when the user starts to pull down; a pull only starts when this returns true.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * Called when the refresh starts. The handler calls frame.refreshComplete() when it is done.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
