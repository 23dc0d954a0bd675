/*
 * Manages the user's address list. It fetches addresses through JadeiteApi.getAddressMine with
 * this activity as the Callback, then sorts them with AddressComparator and shows them in an
 * AddressSelectAdapter. Adds and edits made in other screens return through onActivityResult and
 * are merged into mList, keeping at most one entry flagged default. Server responses are told
 * apart by requestTag: "getAddress" fills the list, and "deleteAddress" removes the adapter's
 * pending delete index. On back, the adapter's list is returned as the result under
 * "key_address_info_list".
 */
package com.snail.jadeite.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.address.AddressInfosBean;
import com.snail.jadeite.model.utils.NetworkUtils;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.AddressComparator;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.adapter.address.AddressSelectAdapter;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.Collections;

public class ManageAddressActivity extends SwipeBackActivity implements Callback<BaseBean>{

	private AddressSelectAdapter mAdapter;
	/**
	 * Mirrors the adapter's contents. A "getAddress" response replaces it with the server data, so
	 * it can become null if that data is null.
	 */
	private ArrayList<AddressInfosBean.AddressBean> mList = new ArrayList<AddressInfosBean.AddressBean>();
	/**
	 * Reapplied after every change, so the adapter always receives a sorted list.
	 */
	private AddressComparator mAddressComparator = new AddressComparator();
	/**
	 * Dismissed on any response or failure.
	 */
	private Dialog mLoadingDialog;
	private ListView listView;
	private ImageView emptyView;
	private FrameLayout frameAddAddress;
	private TextView backTitle, addAddressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		ButterKnife.inject(this);
		initActionBar();
		// responseSuccess writes to emptyView and mAdapter, which initView assigns, so responses
		// must not be handled before initView runs.
		loadAddress();
		initView();
		// Unless data has already arrived, mList is still the empty initial list here, so the
		// empty image is shown.
		initDatas();
	}

	private void initActionBar() {
		setToolbarTitle(R.string.title_activity_manage);
		initToolbar();
	}

	private void initView() {
		frameAddAddress = (FrameLayout) findViewById(R.id.fl_add_address);
		backTitle = (TextView) findViewById(R.id.back_title);
		backTitle.setOnClickListener(this);
		addAddressView = (TextView) findViewById(R.id.add_new_address);
		emptyView = (ImageView) findViewById(R.id.img_empty_address);
		addAddressView.getPaint().setFakeBoldText(true);
		addAddressView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_address_info);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					break;
				case SCROLL_STATE_FLING:
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		// Created only once and reused by setAdapter.
		if (mAdapter == null) {
			mAdapter = new AddressSelectAdapter(this, true);
		}
		listView.setAdapter(mAdapter);
	}

	private void loadAddress() {
		mLoadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
		JadeiteApi.getAddressMine(this, this, JadeiteApi.S_LOGIN_TOKEN);
	}

	private void initDatas() {
		// A null or empty list shows the empty image and leaves the adapter untouched.
		if (mList == null || mList.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.INVISIBLE);
			Collections.sort(mList,  mAddressComparator);
			mAdapter.setAddressInfosList(mList);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.add_new_address://新建地址
				Logger.i("ME", "add_new_address");
				// REQUEST_CODE_APPEND must match the new-address case in onActivityResult.
				IntentUtils.startAppendAddressActivityForResult(this, Constants.REQUEST_CODE_APPEND, "tag_manage_address");
				break;
			case R.id.back_title:
				Logger.i("ME", "back_title");
				onBackPressed();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The result holds the adapter's current list, deletions included, and is set before the
		// activity finishes.
		Intent intent = new Intent(this, SelectAddressActivity.class);
		intent.putParcelableArrayListExtra("key_address_info_list", mAdapter.getList());
		setResult(RESULT_OK, intent);
		ActivityTrans.finishActivityRightOut(this);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled add or edit leaves the list unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case Constants.REQUEST_CODE_APPEND://新建地址返回
					AddressInfosBean.AddressBean bean = data.getParcelableExtra("key_new_address_bean");
					if (mList == null) {
						mList = new ArrayList<AddressInfosBean.AddressBean>();
					}
					// A new default clears the default and selected flags on every existing entry
					// first. For example, with A as default, adding B as default sets A to 0,
					// appends B, then sorts.
					if (bean.getIsDefault() == 1) {
						int size = mList.size();
						for (int i = 0; i < size; i++) {
							AddressInfosBean.AddressBean tempBean = mList.get(i);
							if (tempBean.getIsDefault() == 1) {
								tempBean.setIsDefault(0);
								tempBean.setSelect(false);
							}
						}
					}
					mList.add(bean);
					Collections.sort(mList,  mAddressComparator);
					mAdapter.setAddressInfosList(mList);
					emptyView.setVisibility(View.INVISIBLE);
					break;
				case Constants.REQUEST_CODE_ALTER://修改地址返回
					AddressInfosBean.AddressBean alterBean = data.getParcelableExtra("key_new_address_bean");
					// The index points into mList as it was when the edit began. Fields are copied
					// onto that existing object rather than replacing it.
					int index = data.getIntExtra("key_alter_address_index", -1);
					mList.get(index).setLinkman(alterBean.getLinkman());
					mList.get(index).setAddress(alterBean.getAddress());
					mList.get(index).setAreaId(alterBean.getAreaId());
					mList.get(index).setPhone(alterBean.getPhone());
					mList.get(index).setIsDefault(alterBean.getIsDefault());
					mList.get(index).setSelect(alterBean.isSelect());
					// Entries that lose the default are found by their default flag, and the
					// edited entry itself is skipped.
					if (alterBean.getIsDefault() == 1) {
						int size = mList.size();
						for (int i = 0; i < size; i++) {
							if (i == index) {
								continue;
							}
							AddressInfosBean.AddressBean tempBean = mList.get(i);
							if (tempBean.getIsDefault() == 1) {
								tempBean.setIsDefault(0);
								tempBean.setSelect(false);
							}
						}
					}
					// Sorting after the default flags change can move the edited entry to a new
					// position.
					Collections.sort(mList,  mAddressComparator);
					mAdapter.setAddressInfosList(mList);
					emptyView.setVisibility(View.INVISIBLE);
					break;
			}
		}
	}

	@Override
	public void responseSuccess(BaseBean baseBean) {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		// Both tags treat code "-410" the same way. If the returned device token differs from this
		// device's MAC address, the user is logged out, sent to login, and the activity finishes.
		// Otherwise initLoginUser is called.
		if (baseBean.requestTag.equals("deleteAddress")) {

			if (baseBean.code.equals("-410")){
				if(!baseBean.getDeviceToken().equals(NetworkUtils.getMacAddress(this))){
					AccountUtil.logout();
					IntentUtils.startLoginActivity(this);
					ToastUtil.show(getString(R.string.login_other_address));
					finish();
				}else {
					UserManage.getInstance().initLoginUser();
				}
			} else if (baseBean.code.equals("0")) {
				// The adapter and mList are both trimmed at the same index, which matches only
				// while the two are in the same order.
				int index = mAdapter.getDeleteIndex();
				mAdapter.delItem(index);
				mList.remove(index);
			} else {
				Toast.makeText(this, R.string.delete_address_fail, Toast.LENGTH_LONG).show();
			}
		}else if (baseBean.requestTag.equals("getAddress")) {
			AddressInfosBean bean = (AddressInfosBean) baseBean;
			// The list is replaced before the code is checked, so error responses also overwrite
			// it.
			mList = bean.getData();
			if (baseBean.code.equals("-410")){
				if(!baseBean.getDeviceToken().equals(NetworkUtils.getMacAddress(this))){
					AccountUtil.logout();
					IntentUtils.startLoginActivity(this);
					ToastUtil.show(getString(R.string.login_other_address));
					finish();
				}else {
					UserManage.getInstance().initLoginUser();
				}
			} else if (baseBean.code.equals("0")) {
				if (mList != null && mList.size() > 0) {
					emptyView.setVisibility(View.INVISIBLE);
					// Entries flagged default are marked selected before sorting and display.
					for (int i = 0; i < mList.size(); i++) {
						if (mList.get(i).getIsDefault() == 1) {
							mList.get(i).setSelect(true);
						}
					}
					Collections.sort(mList,  mAddressComparator);
					mAdapter.setAddressInfosList(mList);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				// Any code other than "0" or "-410" shows the delete-failure message.
				Toast.makeText(this, R.string.delete_address_fail, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void failure(VolleyError volleyError) {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		Toast.makeText(this, R.string.delete_address_fail, Toast.LENGTH_LONG).show();
	}
}
