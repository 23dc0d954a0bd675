/*
 * Requests product lists, category lists and nickname changes. All of them are answered through
 * the same success path, so the view tells results apart by their bean type.
 */
package com.snail.jadeite.mvp;

import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;

public class MarketBetStonePresenter extends Presenter {
    public MarketBetStonePresenter(BaseView baseView) {
        super(baseView);
    }

    public void getProductList(String gcId, String goodsName, int curPage, int pageSize, int key, int order) {
        mBaseView.showLoading();
        JadeiteApi.getProductList(mBaseView.getContext(), this, gcId, goodsName, curPage, pageSize, key, order);
    }

    public void alterNickName(String nickName) {
        mBaseView.showLoading();
        JadeiteApi.alterNickName(mBaseView.getContext(), this, nickName);
    }

    public void getCategoryList() {
        JadeiteApi.getCategoryList(mBaseView.getContext(), this);
    }

    @Override
    public void success(BaseBean data) {
        mBaseView.hideLoading();
        mBaseView.onLoadComplete(data);
    }

    @Override
    public void fail(VolleyError error) {

    }

    @Override
    public void failure(VolleyError error) {
        mBaseView.hideLoading();
        mBaseView.onLoadComplete(null);
    }
}
