/*
 * Contract a screen fulfils so a presenter can show progress and deliver results.
 */
package com.snail.jadeite.mvp;

import android.app.Activity;

public interface BaseView<T> {

    void onLoadComplete(T data);

    void showLoading();

    void hideLoading();

    Activity getContext();
}
