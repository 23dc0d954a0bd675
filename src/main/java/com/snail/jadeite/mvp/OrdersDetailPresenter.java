/*
 * Drives an order's detail actions: fetching it, confirming receipt, deleting it, checking a
 * payment and getting an order signature, each showing loading before its request. All responses
 * reach the view through one onLoadComplete call, so the view must distinguish them by the bean it
 * receives.
 */
package com.snail.jadeite.mvp;

import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;

public class OrdersDetailPresenter extends Presenter {

    public OrdersDetailPresenter(BaseView baseView) {
        super(baseView);

    }


    public void getOrdersDetail(String order_id) {
        mBaseView.showLoading();
        JadeiteApi.getOrdersDetail(mBaseView.getContext(), this, order_id);
    }

    public void getProductReceive(String order_id) {
        mBaseView.showLoading();
        // Unlike getOrdersDetail and delOrdersDetail, this call and getOrderSign pass the static
        // login token, and here the token comes before the order id.
        JadeiteApi.getProductReceive(mBaseView.getContext(), this, JadeiteApi.S_LOGIN_TOKEN, order_id);

    }

    public void delOrdersDetail(String order_id) {
        mBaseView.showLoading();
        JadeiteApi.delOrdersDetail(mBaseView.getContext(), this, order_id);
    }

    public void doOrderCheck(String pay_sn) {
        mBaseView.showLoading();
        JadeiteApi.order_check(mBaseView.getContext(), this, pay_sn);
    }

    public void getOrderSign(String pay_sn) {
        mBaseView.showLoading();
        JadeiteApi.get_order_sign(mBaseView.getContext(), this, JadeiteApi.S_LOGIN_TOKEN, pay_sn);
    }

    @Override
    public void success(BaseBean data) {
        mBaseView.onLoadComplete(data);
    }

    @Override
    public void fail(VolleyError error) {

    }

}
