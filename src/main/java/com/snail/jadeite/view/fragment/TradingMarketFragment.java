/*
 * jadeiteLists is created in onCreate, before any view exists, so the adapter from getAdapter
 * wraps an empty list rather than null. onViewCreated then runs one load pass, which ends at once.
 */
package com.snail.jadeite.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.snail.jadeite.model.bean.BaseJadeiteBean;
import com.snail.jadeite.view.adapter.BaseMarketAdapter;
import com.snail.jadeite.view.adapter.TradingMarketAdapter;

import java.util.ArrayList;

/**
 * 交易市场
 * <p>
 * The trading tab of MarketActivity. JadeiteApi has no trading-market request, so the list loads
 * nothing: it ends at once, with no more data, and shows the empty view.
 */
public class TradingMarketFragment extends BaseMarketFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAdapter wraps this same list object, so it has to be non-null before that call.
        jadeiteLists = new ArrayList<BaseJadeiteBean>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load step is called by hand once the base class has set up its views, so the empty
        // state appears without any scrolling.
        onLoadMore();
    }

    @Override
    protected BaseMarketAdapter getAdapter() {
        return new TradingMarketAdapter(getActivity(), jadeiteLists);
    }

    @Override
    public void onLoadMore() {
        // No source: page 0 is also the last page.
        onLoadComplete(page, 0);
        showEmptyView();
    }
}
