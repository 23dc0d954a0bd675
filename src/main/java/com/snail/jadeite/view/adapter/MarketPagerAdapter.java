/*
 * Supplies three market pages to a pager. Position 0 builds a product list for the stone type,
 * position 1 a trading market page, and any other position a product list for the jadeite type.
 * getItem makes a new fragment on each call. FragmentPagerAdapter calls getItem only when its
 * FragmentManager does not already hold a fragment for that position.
 */
package com.snail.jadeite.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.view.fragment.BaseFragment;
import com.snail.jadeite.view.fragment.ProductMarketFragment;
import com.snail.jadeite.view.fragment.TradingMarketFragment;

/**
 * 市场fragment的Adapter
 */
public class MarketPagerAdapter extends FragmentPagerAdapter {

    /**
     * The pager shows positions 0 to 2, one for each case that getItem handles.
     */
    private static final int TAB_COUNT = 3;

    private static final int CROWD_MARKET = 0;
    private static final int TRADING_MARKET = 1;
    private static final int JADEITE_MARKET = 2;


    public MarketPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case CROWD_MARKET:
                fragment = ProductMarketFragment.getInstance(Constants.PRODUCT_TYPE_STONE);
                break;

            case TRADING_MARKET:
                fragment = new TradingMarketFragment();
                break;

            // JADEITE_MARKET (2) lands here.
            default:
                fragment = ProductMarketFragment.getInstance(Constants.PRODUCT_TYPE_JADEITE);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
