/*
 * Presents a three-page market in a ViewPager backed by MarketPagerAdapter, switched by three
 * radio buttons. The sort button opens a single reused SortDialog, and each time it is first given
 * a product type derived from the page currently shown. Pages change through the buttons' clicks,
 * which the activity receives via onClick.
 */
package com.snail.jadeite.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.view.adapter.MarketPagerAdapter;
import com.snail.jadeite.widget.SortDialog;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

import java.util.ArrayList;

public class MarketActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * The TAB_ values are page indices. TAB_COUNT is also the offscreen limit, so with three pages
     * every page stays alive once created.
     */
    private static final int TAB_COUNT = 3;
    private static final int TAB_CROWD = 0;
    private static final int TAB_TRADING = 1;
    private static final int TAB_JADEITE = 2;

    @InjectView(R.id.tranding_marget_pager)
    ViewPager mViewPager;
    @InjectView(R.id.market_tab)
    RadioGroup radioGroup;
    private ArrayList<RadioButton> tabButtons;

    private SortDialog sortDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_market);
        ButterKnife.inject(this);
        mViewPager.setAdapter(new MarketPagerAdapter(getSupportFragmentManager()));
        mViewPager.setOffscreenPageLimit(TAB_COUNT);
        findRadioGroupViews();
    }

    private void findRadioGroupViews() {
        RadioButton crowdBtn = ButterKnife.findById(radioGroup, R.id.crowd_funding_market);
        RadioButton tradingMarketBtn = ButterKnife.findById(radioGroup, R.id.trading_market);
        RadioButton jadeiteMarketBtn = ButterKnife.findById(radioGroup, R.id.jadeite_market);
        // The buttons are added in tab-index order, so tabButtons.get(i) belongs to page i.
        tabButtons = new ArrayList<>(TAB_COUNT);
        tabButtons.add(crowdBtn);
        tabButtons.add(tradingMarketBtn);
        tabButtons.add(jadeiteMarketBtn);

        for (int i = 0; i < TAB_COUNT; i++) {
            tabButtons.get(i).setOnClickListener(this);
        }
    }

    @OnClick(R.id.market_sort)
    public void sort() {
        // Created on first use only. The product type is refreshed before every show.
        if (null == sortDialog) {
            sortDialog = new SortDialog(this);
        }
        sortDialog.setmProductType(getProductType());
        sortDialog.show();
    }

    private String getProductType() {
        String type;
        // Page 0 gives the stone type and page 2 the jadeite type. Any other page, such as 1,
        // gives its index as a string, "1".
        switch (mViewPager.getCurrentItem()) {
            case TAB_CROWD:
                type = Constants.PRODUCT_TYPE_STONE;
                break;
            case TAB_JADEITE:
                type = Constants.PRODUCT_TYPE_JADEITE;
                break;
            default:
                type = mViewPager.getCurrentItem() + "";
        }
        return type;
    }

    @Override
    public void onClick(View v) {
        // Each radio button id maps to its page index. Other ids do nothing.
        switch (v.getId()) {
            case R.id.crowd_funding_market:
                mViewPager.setCurrentItem(TAB_CROWD);
                break;
            case R.id.trading_market:
                mViewPager.setCurrentItem(TAB_TRADING);
                break;
            case R.id.jadeite_market:
                mViewPager.setCurrentItem(TAB_JADEITE);
        }
    }
}
