/*
 * Base for presenters and the callback handed to API calls. It filters responses and routes them
 * to success or fail after hiding the view's loading state.
 */
package com.snail.jadeite.mvp;

import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.bean.BaseBean;

public abstract class Presenter implements Callback {

    protected BaseView mBaseView;

    public Presenter(BaseView baseView) {
        mBaseView = baseView;
    }

    public abstract void success(BaseBean data);

    public abstract void fail(VolleyError error);

    @Override
    public void responseSuccess(Object response) {
        // Responses that are not a BaseBean, or that arrive when the view or its context is null,
        // are dropped without hiding loading.
        if (response instanceof BaseBean && null != mBaseView && null != mBaseView.getContext()) {
            mBaseView.hideLoading();
            success((BaseBean)response);
        }
    }

    @Override
    public void failure(VolleyError error) {
        mBaseView.hideLoading();
        fail(error);
    }
}
