/*
 * Collects a new delivery address in a form, validates it locally and posts it to the server. The
 * area row opens a CityDialog, and its confirmed choice sets the area text and district id. The
 * right menu runs isAddressValid and calls appendAddress only when every check passes. On success,
 * the address is rebuilt from the form plus the server-assigned addrId and returned as the
 * activity result. The entry tag read from the intent decides which caller's intent class is used.
 * A network failure shows the generic failure toast.
 */
package com.snail.jadeite.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.address.AddressInfosBean;
import com.snail.jadeite.model.bean.address.NewAddressBean;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.widget.CityDialog;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

public class AppendAddressActivity extends SwipeBackActivity implements Callback<BaseBean> {


    private TextView backTitle;
    private RelativeLayout mAreasView;
    private EditText mEditName;
    private EditText mEditPhone;
    private TextView mTvAreas;
    private EditText mEditAreasDetails;
    private CheckBox mCheckBox;

    private CityDialog dialog;
    private String areasResult;
    /**
     * Stays null until a district is confirmed in the dialog, and isAddressValid rejects the form
     * while it is empty.
     */
    private String districtId;
    /**
     * Entry tag read from KEY_INTO_APPEND_ADDRESS_TAG that names the screen which opened this one;
     * it is null when not supplied.
     */
    private String key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_append_address);
        ButterKnife.inject(this);
        initActionBar();
        processIntent();
        initView();
    }

    /**
     * 初始化 ActionBar参数
     */
    private void initActionBar() {

        setToolbarTitle(R.string.title_activity_append);
        initToolbar();
        setToolRightMenu(R.string.button_save_new_address);
    }

    /**
     * 初始化view 组件
     */
    private void initView() {

        backTitle = (TextView) this.findViewById(R.id.back_title);
        backTitle.setOnClickListener(this);
        mEditName = (EditText) this.findViewById(R.id.edit_name);
        mEditPhone = (EditText) this.findViewById(R.id.edit_phone);
        mTvAreas = (TextView)  this.findViewById(R.id.tv_areas);
        mEditAreasDetails = (EditText) this.findViewById(R.id.edit_areas_details);
        mAreasView = (RelativeLayout) this.findViewById(R.id.rl_areas_view);
        mAreasView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no district picked yet, the dialog gets -1 as its starting id; afterwards
                // it reopens on the last chosen district.
                dialog = new CityDialog(AppendAddressActivity.this, itemsOnclick, TextUtils.isEmpty(districtId) ? -1 : Integer.parseInt(districtId));
                dialog.show();
            }
        });
        mCheckBox = (CheckBox) this.findViewById(R.id.check_address_is_def);
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    if (mCheckBox.isChecked()) {
                        mCheckBox.setChecked(false);
                    } else {
                        mCheckBox.setChecked(true);
                    }
                }

            }
        });
    }

    private void processIntent() {
        if (getIntent() != null) {
            key = getIntent().getStringExtra("KEY_INTO_APPEND_ADDRESS_TAG");
        }
    }

    private View.OnClickListener itemsOnclick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // showSelectedResult returns "text&id". For "A B & 42", trimming yields
                    // areasResult "A B" and districtId "42". A result without "&" would make
                    // result[1] out of range.
                    String[] result = dialog.showSelectedResult().split("&");
                    areasResult = result[0].trim();
                    districtId = result[1].trim();
                    Logger.i("ME", "areasResult = " + areasResult + ",districtId =" + districtId);
                    mTvAreas.setTextColor(getResources().getColor(R.color.edit_text_color));
                    mTvAreas.setText(areasResult);
                    dialog.dismiss();
                    break;
            }
        }

    };

    /**
     * Nothing is sent unless isAddressValid returns true, and that method has already shown a
     * toast for the first failing field.
     */
    private void saveNewAddress() {
        //1.判断地址的合理性
        if (isAddressValid()) {
            String mobileNumber = ComUtil.phoneReplace(mEditPhone.getText().toString().trim());
            String addressDetails = mEditAreasDetails.getText().toString().trim();
            int isDefault = mCheckBox.isChecked() == true ? 1 : 0;
            String linkMan = mEditName.getText().toString().trim();
            // No address id is sent; the server assigns one and returns it in the response.
            JadeiteApi.appendAddress(this, this, mobileNumber, addressDetails, isDefault, linkMan,districtId);

        }
    }

    /**
     * Checks run in a fixed order: contact name, phone present, phone format, district, then
     * street details. Each stops at the first failure with a single toast, so the user sees one
     * problem at a time.
     */
    private boolean isAddressValid() {
       boolean isValid = false;
        String linkMan = mEditName.getText().toString().trim();
        if (TextUtils.isEmpty(linkMan)){
            ToastUtil.show(getString(R.string.link_man_empty));
            return isValid;
        }
        // The phone is normalised by phoneReplace before both phone checks, matching the value
        // that saveNewAddress sends.
        String mobileNumber = ComUtil.phoneReplace(mEditPhone.getText().toString().trim());
        if(TextUtils.isEmpty(mobileNumber)){
            ToastUtil.show(getString(R.string.mobile_number_empty));
            return isValid;
        }
        if(!ComUtil.isMobileNO(mobileNumber)){
            ToastUtil.show(getString(R.string.mobile_number_invalid));
            return isValid;
        }
        if (TextUtils.isEmpty(districtId)){
            ToastUtil.show(getString(R.string.city_empty));
            return isValid;
        }

        String addressDetails = mEditAreasDetails.getText().toString().trim();
        if(TextUtils.isEmpty(addressDetails)){
            ToastUtil.show(getString(R.string.address_empty));
            return isValid;
        }
        isValid = true;
        return isValid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title:
                ActivityTrans.finishActivityRightOut(this);
                break;
            case R.id.right_menu:
                saveNewAddress();
                break;
        }
    }

    /**
     * Only responses tagged appendAddress are handled.
     */
    @Override
    public void responseSuccess(BaseBean baseBean) {
        if (baseBean.requestTag.equals("appendAddress")) {

            // Code "-410" redirects to login and closes this screen.
            if (baseBean.code.equals("-410")) {
                IntentUtils.startLoginActivity(this,0);
                ActivityTrans.finishActivityRightOut(this);
            } else if (baseBean.code.equals("0")) {
                ToastUtil.show(getString(R.string.append_address_success));
                // On code "0", the response is cast to NewAddressBean to read the addrId the
                // server assigned.
                NewAddressBean  newAddressBean = (NewAddressBean) baseBean;
                AddressInfosBean.AddressBean addressBean = new AddressInfosBean.AddressBean();
                addressBean.setPhone(ComUtil.phoneReplace(mEditPhone.getText().toString().trim()));
                addressBean.setAddress(mEditAreasDetails.getText().toString().trim());
                addressBean.setAreaId(districtId);
                addressBean.setIsDefault(mCheckBox.isChecked() ? 1 : 0);
                addressBean.setLinkman(mEditName.getText().toString().trim());
                addressBean.setAddrId(newAddressBean.getData().getAddrId());
                // The tag chooses the intent class. With a null or unrecognised tag, no result is
                // set and the activity stays open.
                if ("tag_select_address".equals(key)) {
                    Intent ensureIntent = new Intent(this, SelectAddressActivity.class);
                    ensureIntent.putExtra("key_new_address_bean", addressBean);
                    setResult(RESULT_OK, ensureIntent);
                    ActivityTrans.finishActivityRightOut(this);
                } else if ("tag_manage_address".equals(key)) {
                    Intent ensureIntent = new Intent(this, ManageAddressActivity.class);
                    ensureIntent.putExtra("key_new_address_bean", addressBean);
                    setResult(RESULT_OK, ensureIntent);
                    ActivityTrans.finishActivityRightOut(this);
                } else if ("tag_ensure_order".equals(key)) {
                    Intent ensureIntent = new Intent(this, EnsureOrderActivity.class);
                    ensureIntent.putExtra("key_new_address_bean", addressBean);
                    setResult(RESULT_OK, ensureIntent);
                    ActivityTrans.finishActivityRightOut(this);
                }

            } else if (baseBean.code.equals("-100")) {
                // Code "-100" formats the server's error text into the append_address_fail
                // template.
                String errorStr = baseBean.getError();
                errorStr = this.getString(R.string.append_address_fail, errorStr);
                Toast.makeText(this, errorStr, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.new_address_add_fail), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void failure(VolleyError volleyError) {
        // A Volley error gets the same generic toast as an unrecognised response code.
        Toast.makeText(this, getResources().getString(R.string.new_address_add_fail), Toast.LENGTH_LONG).show();
    }
}
