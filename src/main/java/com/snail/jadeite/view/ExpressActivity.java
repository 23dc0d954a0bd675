/*
 * Screen shell for the logistics page. It sets up the swipe-back toolbar with a back icon and
 * fixed title. It then copies two intent extras under the fragment's own keys into an arguments
 * bundle and places ExpressFragment in the shared single-fragment layout.
 */
package com.snail.jadeite.view;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.view.fragment.ExpressFragment;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

/**
 * Hosts ExpressFragment. The starter sends "key_orders_num" and, when it has the order detail, its
 * JSON as "key_express_object"; the fragment reads them as KEY_ORDER_ID and KEY_ORDER_DETAIL_BEAN.
 */
public class ExpressActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_login serves as the host layout because it supplies login_fragment_container
        // for the fragment.
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        initToolbar();
        setToolbarBack(R.string.just_show_back_pic);
        setToolbarTitle("物流信息");
        // A missing detail JSON stays null, and the fragment then loads the detail itself.
        Bundle args = new Bundle();
        // The extra names differ from the fragment's keys, so they are renamed here rather than
        // passing getExtras on as it is.
        args.putString(Constants.IntentKey.KEY_ORDER_ID, getIntent().getStringExtra("key_orders_num"));
        args.putString(Constants.IntentKey.KEY_ORDER_DETAIL_BEAN, getIntent().getStringExtra("key_express_object"));
        ExpressFragment fragment = new ExpressFragment();
        fragment.setArguments(args);
        // This runs on every onCreate, including recreation, so a fragment the system restored is
        // replaced by a new one built from the intent.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
