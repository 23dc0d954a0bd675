/*
 * Requests either an order's express list or its detail. It shows loading first and hands any bean
 * response unchanged to the view.
 */
package com.snail.jadeite.mvp;

import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;

public class ExpressPresenter extends Presenter {
    public ExpressPresenter(BaseView baseView) {
        super(baseView);

    }

    @Override
    public void fail(VolleyError error) {
    }

    public void init(String order_id) {
        mBaseView.showLoading();
        // Sends the static login token along with the order id; the detail request below sends no
        // token.
        JadeiteApi.getExpressList(mBaseView.getContext(), this, order_id, JadeiteApi.S_LOGIN_TOKEN);
    }

    public void getOrdersDetail(String order_id) {
        mBaseView.showLoading();
        JadeiteApi.getOrdersDetail(mBaseView.getContext(), this, order_id);
    }


    @Override
    public void success(BaseBean data) {
        mBaseView.onLoadComplete(data);
    }
    

}
