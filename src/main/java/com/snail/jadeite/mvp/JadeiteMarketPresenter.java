/*
 * Requests one page of the jadeite list, passing page, page size, key and order straight to the
 * API. Each bean response goes to the view's onLoadComplete after the base class has hidden
 * loading.
 */
package com.snail.jadeite.mvp;

import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;

public class JadeiteMarketPresenter extends Presenter {

    public JadeiteMarketPresenter(BaseView baseView) {
        super(baseView);
    }

    public void getJadeiteList(int page, int pageSize, int key, int order) {
        mBaseView.showLoading();
        JadeiteApi.getJadeiteList(mBaseView.getContext(), this, page, pageSize, key, order);
    }

    @Override
    public void success(BaseBean data) {
        mBaseView.onLoadComplete(data);
    }

    @Override
    public void fail(VolleyError error) {

    }
    

}
