/*
 * Requests a page of products filtered by goods type and search text, passing order and sort
 * through. Each bean response goes to the view once the base class has hidden loading.
 */
package com.snail.jadeite.mvp;

import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;

public class MarketPresenter extends Presenter {

    public MarketPresenter(BaseView baseView) {
        super(baseView);
    }

    public void getProductList(String goods_type, int page, int pageSize, int order, String search, int sort) {
        mBaseView.showLoading();
        JadeiteApi.getProductList(mBaseView.getContext(), this, goods_type, page, pageSize, order, search, sort);
    }

    @Override
    public void success(BaseBean data) {
        mBaseView.onLoadComplete(data);
    }

    @Override
    public void fail(VolleyError error) {

    }
    
}
