/*
 * Extends the view contract with callbacks for appending a further page and for reporting that no
 * more pages exist.
 */
package com.snail.jadeite.mvp;

public interface BaseViewForList<T> extends BaseView<T> {

    void onMoreLoaded(T data);

    void noMore();

}
