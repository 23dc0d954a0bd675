/*
 * Lets the user pick a delivery address from a list handed over by the caller. The list is kept
 * sorted by AddressComparator and shown through AddressSelectAdapter. Selection lives in each
 * bean's isSelect flag, and tapping a row leaves only that row flagged. A tap returns the tapped
 * bean to the caller, and pressing back returns the flagged bean if there is one. Adding an
 * address and the manage screen both come back through onActivityResult. There the list is
 * changed, sorted again and pushed to the adapter, the same three steps every change to mList goes
 * through.
 */
package com.snail.jadeite.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.address.AddressInfosBean;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.AddressComparator;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.view.adapter.address.AddressSelectAdapter;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.Collections;

public class SelectAddressActivity extends SwipeBackActivity {
	private ListView listView;
	private AddressSelectAdapter mAdapter;
	private FrameLayout frameAddAddress;
	private TextView addAddressView;
	private ImageView img_empty_address;
	/**
	 * This is the one list shared by the adapter, the click handlers and the results.
	 * processIntent may replace it with the caller's list.
	 */
	private ArrayList<AddressInfosBean.AddressBean> mList = new ArrayList<AddressInfosBean.AddressBean>();

	private TextView backTitle;
	private TextView rightMenu;

	/**
	 * Used only when the manage screen returns, to restore which address was selected.
	 */
	private String selectAddrId;

	private AddressComparator mAddressComparator = new AddressComparator();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		// initView must run before processIntent, which uses img_empty_address. It must also run
		// before initDatas, which uses mAdapter.
		ButterKnife.inject(this);
		initActionBar();
		initView();
		processIntent();
		initDatas();
	}

	private void initActionBar() {
		initToolbar();
		setToolbarTitle(R.string.title_activity_address);
		setToolRightMenu(R.string.enter_into_manage);
	}

	private void initView() {
		addAddressView = (TextView) findViewById(R.id.add_new_address);
		frameAddAddress = (FrameLayout) findViewById(R.id.fl_add_address);

		img_empty_address = (ImageView) findViewById(R.id.img_empty_address);

		rightMenu = (TextView) findViewById(R.id.right_menu);
		// The right menu, back title and add button all go to onClick.
		rightMenu.setOnClickListener(this);
		backTitle = (TextView) findViewById(R.id.back_title);
		backTitle.setOnClickListener(this);
		addAddressView.getPaint().setFakeBoldText(true);
		addAddressView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_address_info);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 排序前取出点击的地址
                AddressInfosBean.AddressBean selected = mList.get(position);
                selectNewAddress(position);
                Intent data = new Intent(SelectAddressActivity.this,
                        EnsureOrderActivity.class);
                data.putExtra("key_new_address_bean", selected);
                setResult(RESULT_OK, data);
                ActivityTrans.finishActivityRightOut(SelectAddressActivity.this);
            }
        });
		
		// The add button is hidden while a finger drags the list and shown again when scrolling
		// stops. A fling leaves its state unchanged.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {

				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (frameAddAddress.getVisibility() == View.INVISIBLE) {
						frameAddAddress.setVisibility(View.VISIBLE);
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					if (frameAddAddress.getVisibility() == View.VISIBLE) {
						frameAddAddress.setVisibility(View.INVISIBLE);
					}
					break;
				default:
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		if (mAdapter == null) {

			mAdapter = new AddressSelectAdapter(this,false);
		}
		listView.setAdapter(mAdapter);
	}

	/**
	 * A row that is already selected changes nothing and triggers no re-sort. Otherwise, for
	 * example after tapping row 2, that row is flagged, every other row is cleared, and the list
	 * is sorted and pushed to the adapter.
	 */
	private void selectNewAddress(int position) {
		AddressInfosBean.AddressBean mAddressBean = mList.get(position);
		if (!mAddressBean.isSelect()) {
			mAddressBean.setSelect(true);

			int size = mList.size();
			for (int i = 0; i < size; i++) {
				if (i != position) {
					mList.get(i).setSelect(false);
				}
			}
			Collections.sort(mList, mAddressComparator);
			
			mAdapter.setAddressInfosList(mList);
		}
	}

	private void processIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// The caller's list replaces the initial empty one. It is null when the extra is
			// absent.
			mList = intent.getParcelableArrayListExtra("key_address_info_list");
			selectAddrId = intent.getStringExtra("key_select_address_id");
		}

		// A missing list becomes an empty one, so later code can add to it, and the empty image is
		// shown.
		if(mList == null){
			 mList = new ArrayList<AddressInfosBean.AddressBean>();
			img_empty_address.setVisibility(View.VISIBLE);
		}
	}

	private void initDatas() {
		// A non-empty list is sorted before first display, so rows show in comparator order and
		// not in the caller's order.
		if (mList != null && !mList.isEmpty()) {
			img_empty_address.setVisibility(View.INVISIBLE);
			Collections.sort(mList, mAddressComparator);
			mAdapter.setAddressInfosList(mList);

		} else {
			img_empty_address.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_new_address:
			Logger.i("ME", "add_new_address");
			IntentUtils.startAppendAddressActivityForResult(this, Constants.REQUEST_CODE_APPEND, "tag_select_address");
			break;
		case R.id.back_title:
			Logger.i("ME", "back_title");
			this.onBackPressed();
			break;
		case R.id.right_menu:
			Logger.i("ME", "right_menu");
			Intent intent = new Intent(this, ManageAddressActivity.class);
			// The manage screen receives the current list and returns a full replacement, which is
			// handled under REQUEST_CODE_NATURAL.
			intent.putParcelableArrayListExtra(
					"key_address_info_list", mList);
			ActivityTrans
					.startActivityForResultRightIn(this, intent, Constants.REQUEST_CODE_NATURAL);
			
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The result is always RESULT_OK. The bean extra is set only when a flagged address
		// exists, and the loop stops at the first one found.
		Intent data = new Intent(this,
				EnsureOrderActivity.class);
		if (mList != null && !mList.isEmpty()) {
			
			int size = mList.size();
			for(int i=0;i<size;i++){
				AddressInfosBean.AddressBean bean = mList.get(i);
				if(bean.isSelect()){
					data.putExtra("key_new_address_bean", bean);
					break;
				}
			}
		}
		setResult(RESULT_OK, data);
		super.onBackPressed();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Data is read only on RESULT_OK, so a cancelled add or manage screen leaves the list
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Constants.REQUEST_CODE_APPEND:
				AddressInfosBean.AddressBean bean = data
						.getParcelableExtra("key_new_address_bean");
				if (mList == null) {
					mList = new ArrayList<AddressInfosBean.AddressBean>();
				}
				// The new bean is appended and then sorted, and the empty image is hidden because
				// the list now has an entry.
				mList.add(bean);
				Collections.sort(mList, mAddressComparator);
				mAdapter.setAddressInfosList(mList);

				img_empty_address.setVisibility(View.INVISIBLE);
				break;
			case Constants.REQUEST_CODE_NATURAL:
				
				// The returned list replaces the contents of mList. The address whose id equals
				// selectAddrId is flagged, and every other one is cleared.
				ArrayList<AddressInfosBean.AddressBean> result = data.getParcelableArrayListExtra("key_address_info_list");
				if(mList == null){
					mList = new ArrayList<AddressInfosBean.AddressBean>();
				}
				mList.clear();
				mList.addAll(result);
				boolean isHasSelect = false;
				int size = mList.size();
				for(int i=0;i<size;i++){
					if(selectAddrId != null && selectAddrId.equals(mList.get(i).getAddrId())){
						isHasSelect = true;
						mList.get(i).setSelect(true);
					}else{
						mList.get(i).setSelect(false);
					}
				}
				
				// If the old selection is gone, for example because it was deleted on the manage
				// screen, the first item before sorting becomes selected, so a non-empty list
				// always keeps exactly one selection here.
				if(!mList.isEmpty() && !isHasSelect){
					mList.get(0).setSelect(true);
				}
				Collections.sort(mList, mAddressComparator);
				mAdapter.setAddressInfosList(mList);
				// The empty image follows the new size, since managing may have removed every
				// address.
				img_empty_address.setVisibility(mList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}

}
