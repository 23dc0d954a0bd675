/*
 * Shows the user's orders with a row of four category tabs built in code: all, awaiting payment,
 * awaiting shipment and awaiting receipt, with ids 0 to 3. Selecting a tab highlights it and
 * either creates the OrdersListFragment in login_fragment_container with that category, or updates
 * the existing fragment. The activity is registered on the Otto bus from onCreate to onDestroy,
 * and a DeleteOrderEvent makes the fragment refresh after a deletion.
 */
package com.snail.jadeite.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.snail.jadeite.R;
import com.snail.jadeite.event.DeleteOrderEvent;
import com.snail.jadeite.model.bean.CategoryBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.utils.CategoryItem;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.view.fragment.OrdersListFragment;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class OrdersListActivity extends SwipeBackActivity {
	public static final int PRODUCT_ALL = 0;
	public static final int PRODUCT_WP = 1;
	public static final int PRODUCT_WS = 2;
	public static final int PRODUCT_WR = 3;

	private OrdersListFragment mOrdersListFragment;
	/**
	 * Starts from the "key_catogory_type" extra, with -1 when absent, and is then set by tab
	 * selection.
	 */
	private int mCatogory;
	@InjectView(R.id.product_category_container)
	LinearLayout productCategoryContainer;
	@InjectView(R.id.product_category_layout)
	LinearLayout productCategoryLayout;
	@InjectView(R.id.product_send_tip)
	TextView productSendTip;
	private List<CategoryItem> mCategoryItemList = new ArrayList<CategoryItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
		// Paired with the unregister in onDestroy, so bus events reach the activity only while it
		// exists.
		BusProvider.getInstance().register(this);
		mCatogory = getIntent().getIntExtra("key_catogory_type", -1);
		initToolbar();
		setToolbarBack(R.string.just_show_back_pic);
		setToolbarTitle("我的订单");
		initCatogory();
	}

	private void initCatogory() {
		productCategoryLayout.setVisibility(View.VISIBLE);
		// Whether the tip shows comes from a stored preference that onTipClick turns off.
		productSendTip.setVisibility(PreferenceUtil.getInstance().isOrderListsShow() ? View.VISIBLE : View.GONE);
		// A missing category becomes 0, the "all" tab.
		if (mCatogory == -1)
			mCatogory = 0;
		productCategoryContainer.removeAllViews();
		List<CategoryBean.Category> categoryList = new ArrayList<CategoryBean.Category>();
		CategoryBean.Category category1 = new CategoryBean.Category();
		category1.setGc_name("全部");
		category1.setGc_id("0");
		CategoryBean.Category category2 = new CategoryBean.Category();
		category2.setGc_id("1");
		category2.setGc_name("待付款");
		CategoryBean.Category category3 = new CategoryBean.Category();
		category3.setGc_id("2");
		category3.setGc_name("待发货");
		CategoryBean.Category category4 = new CategoryBean.Category();
		category4.setGc_id("3");
		category4.setGc_name("待收货");
		categoryList.add(category1);
		categoryList.add(category2);
		categoryList.add(category3);
		categoryList.add(category4);

		for (CategoryBean.Category category : categoryList) {
			CategoryItem item = new CategoryItem(this, category);
			View categoryView = item.getView();
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (ClickUtils.isClickable()) {
						// The clicked view's tag must parse as an int, or parseInt throws. Clicks
						// act only when ClickUtils.isClickable() returns true.
						int type = Integer.parseInt(view.getTag().toString());
						postCategoryEvent(type);
					}
				}
			});
			// Zero width with weight 1 makes the four tabs share the row equally.
			productCategoryContainer.addView(categoryView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			mCategoryItemList.add(item);
		}
		// Selecting the starting category is what first creates the fragment.
		postCategoryEvent(mCatogory);
	}

	@OnClick(R.id.product_send_tip)
	public void onTipClick() {
		productSendTip.setVisibility(View.GONE);
		// Saving false keeps the tip hidden on later visits too.
		PreferenceUtil.getInstance().setOrderListsShow(false);
	}

	/**
	 * Only a matching tab updates mCatogory. For example, a start value of 7 matches no tab, so
	 * nothing is highlighted and 7 is passed to the fragment unchanged.
	 */
	private void postCategoryEvent(int category) {
		for (CategoryItem item : mCategoryItemList) {
			int local = Integer.parseInt(item.getView().getTag().toString());
			if (local == category) {
				item.setSelected(true);
				mCatogory = category;
			} else {
				item.setSelected(false);
			}
		}
		goFragmentIntent();
	}

	private void goFragmentIntent(){
		// The fragment is created once with the category as an argument and kept off the back
		// stack. Later selections go through updateCatory instead.
		if(mOrdersListFragment == null){
			mOrdersListFragment = new OrdersListFragment();
			Bundle args = new Bundle();
			args.putInt("key_catogory_type", mCatogory);
			mOrdersListFragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.login_fragment_container, mOrdersListFragment)
					.commitAllowingStateLoss();
		}else {
			mOrdersListFragment.updateCatory(mCatogory);
		}
	}

	@Override
	public void onBackPressed() {
		// Pops a fragment if any is stacked; otherwise the default back handling runs.
		if(getSupportFragmentManager().getBackStackEntryCount() > 0){
			getSupportFragmentManager().popBackStack();
		}else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void delectOrder(DeleteOrderEvent event){
		// Relies on mOrdersListFragment, which onCreate has already set through initCatogory.
		mOrdersListFragment.updateAfDel();
	}
}
