/*
 * Hands the bean list straight to BaseMarketAdapter and overrides its showView.
 */
package com.snail.jadeite.view.adapter;

import android.app.Activity;

import com.snail.jadeite.model.bean.BaseJadeiteBean;
import com.snail.jadeite.view.adapter.holder.MarketHolder;

import java.util.List;

public class TradingMarketAdapter extends BaseMarketAdapter {


    public TradingMarketAdapter(Activity context, List<BaseJadeiteBean> jadeiteLists) {
        super(context, jadeiteLists);
    }

    @Override
    public void showView(MarketHolder marketHolder, BaseJadeiteBean bean) {
    }
}
