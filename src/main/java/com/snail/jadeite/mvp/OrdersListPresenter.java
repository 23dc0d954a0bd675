/*
 * Requests a page of orders of one kind, twenty per page, using the static login token. On failure
 * it shows a load-failure toast.
 */
package com.snail.jadeite.mvp;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.utils.ToastUtil;

public class OrdersListPresenter extends Presenter {
    /**
     * Fixed page size; the caller chooses only curpage and kind.
     */
    private static final int PAGE_SIZE = 20;

    public OrdersListPresenter(BaseView baseView) {
        super(baseView);
    }

    public void init(int curpage, int kind) {
        mBaseView.showLoading();
        JadeiteApi.getOrdersList(mBaseView.getContext(), this, PAGE_SIZE, curpage, JadeiteApi.S_LOGIN_TOKEN, kind);
    }


    @Override
    public void success(BaseBean data) {
        mBaseView.onLoadComplete(data);
    }

    @Override
    public void fail(VolleyError error) {
        // Needs getContext() to be non-null, since the toast text comes from the view's string
        // resources.
        ToastUtil.show(mBaseView.getContext().getString(R.string.load_fail));
    }
}
