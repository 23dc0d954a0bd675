/*
 * Host screen for an order's detail. It sets up the toolbar with a back icon and fixed title, then
 * gives OrdersDetailFragment the whole intent extras bundle as its arguments and puts it into the
 * shared container.
 */
package com.snail.jadeite.view;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.view.fragment.OrdersDetailFragment;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

/**
 * Hosts OrdersDetailFragment. The starter's extras ("key_orders_num", "key_orders_kind") become the
 * fragment's arguments unchanged, since the fragment reads the same keys.
 */
public class OrdersDetailActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        initToolbar();
        setToolbarBack(R.string.just_show_back_pic);
        setToolbarTitle("订单详情");
        OrdersDetailFragment fragment = new OrdersDetailFragment();
        // The extras bundle itself is handed over, so any further extra the starter adds reaches
        // the fragment as well. With no extras, getExtras is null and the fragment gets no
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
