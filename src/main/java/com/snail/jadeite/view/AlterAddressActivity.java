/*
 * Edits an existing delivery address passed in through the intent and sends the changes to the
 * server. onCreate reads the address bean and its list index, wires the form views by id, and
 * fills them from the bean. The area row opens a CityDialog, and its confirmed choice replaces the
 * area text and district id. The toolbar's right menu saves by calling alterAddress with the form
 * values. A successful response copies those same values into the bean and returns it, with its
 * index, as the activity result. An area that is not re-picked keeps the bean's original area id.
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
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.CityCache;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.widget.CityDialog;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

public class AlterAddressActivity extends SwipeBackActivity implements Callback<BaseBean>{

    private TextView backTitle;
    private TextView rightMenu;
    private RelativeLayout mAreasView;
    private EditText mEditName;
    private EditText mEditPhone;
    private TextView mTvAreas;
    private EditText mEditAreasDetails;
    private CheckBox mCheckBox;
    private CityDialog dialog;
    /**
     * These hold the text and district id from the last confirmed CityDialog choice. districtId
     * stays null until the user picks, which is how the code tells a changed area from an
     * unchanged one.
     */
    private String areasResult;
    private String districtId;
    private AddressInfosBean.AddressBean addressBean;
    /**
     * Position of the edited entry as given by the caller, or -1 when the extra is absent; it is
     * returned unchanged in the result intent.
     */
    private int alterIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_append_address);
        ButterKnife.inject(this);
        initActionBar();
        // Must run before initView and initData, because both read addressBean.
        processIntent();
        initView();
        initData();
    }

    /**
     * 初始化 ActionBar参数
     */
    private void initActionBar() {
        setToolbarTitle(R.string.title_alter_address);
        initToolbar();
        setToolRightMenu(R.string.button_save_new_address);
    }

    /**
     * 初始化view 组件
     */
    private void initView() {
        backTitle = (TextView) this.findViewById(R.id.back_title);
        backTitle.setOnClickListener(this);
        rightMenu = (TextView) this.findViewById(R.id.right_menu);
        rightMenu.setOnClickListener(this);
        mEditName = (EditText) this.findViewById(R.id.edit_name);
        mEditPhone = (EditText) this.findViewById(R.id.edit_phone);
        mTvAreas = (TextView)  this.findViewById(R.id.tv_areas);
        mEditAreasDetails = (EditText) this.findViewById(R.id.edit_areas_details);
        mAreasView = (RelativeLayout) this.findViewById(R.id.rl_areas_view);
        mAreasView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the freshly picked district if there is one, otherwise on
                // the bean's stored area id; either string must parse as an int.
                dialog = new CityDialog(AlterAddressActivity.this, itemsOnclick, TextUtils.isEmpty(districtId) ? Integer.parseInt(addressBean.getAreaId()) : Integer.parseInt(districtId));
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

    /**
     * 初始化数据
     */
    private void initData() {
        mEditName.setText(addressBean.getLinkman());
        mEditPhone.setText(addressBean.getPhone());
        mTvAreas.setTextColor(getResources().getColor(R.color.edit_text_color));
        // The area label is rebuilt from the numeric area id through CityCache rather than taken
        // from stored text.
        mTvAreas.setText(CityCache.getAddressStr(Integer.parseInt(addressBean.getAreaId())));
        mEditAreasDetails.setText(addressBean.getAddress());
        // The bean's 1/0 default flag maps to the checkbox state.
        mCheckBox.setChecked(addressBean.getIsDefault() == 1 ? true : false);
    }

    /**
     * The caller must supply the bean under key_new_address_bean, because initData and the area
     * dialog dereference it.
     */
    private void processIntent() {
        if (getIntent() != null) {
            addressBean = getIntent().getParcelableExtra("key_new_address_bean");
            alterIndex = getIntent().getIntExtra("key_alter_address_index", -1);
        }
    }

    private View.OnClickListener itemsOnclick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // showSelectedResult returns "text&id". For "A B & 42", the split and trims
                    // give areasResult "A B" and districtId "42". A result without "&" would make
                    // result[1] out of range.
                    String[] result = dialog.showSelectedResult().split("&");
                    areasResult = result[0].trim();
                    districtId = result[1].trim();
                    Logger.i("ME", "areasResult = " + areasResult + ",districtId =" + districtId);
                    // Switches the label to the normal edit-text colour.
                    mTvAreas.setTextColor(getResources().getColor(R.color.edit_text_color));
                    mTvAreas.setText(areasResult);
                    dialog.dismiss();
                    break;
            }
        }

    };

    /**
     * Sends the form as it stands. The phone goes through ComUtil.phoneReplace, and the area falls
     * back to the bean's original id when none was picked.
     */
    private void saveAlterAddress() {
        String mobileNumber = ComUtil.phoneReplace(mEditPhone.getText().toString().trim());
        String addressDetails = mEditAreasDetails.getText().toString().trim();
        int isDefault = mCheckBox.isChecked()==true ? 1:0;
        String linkMan = mEditName.getText().toString().trim();
        String areasId = TextUtils.isEmpty(districtId) ? addressBean.getAreaId() : districtId;
        // addrId must parse as a long; it identifies the record being altered.
        JadeiteApi.alterAddress(this,this,mobileNumber,Long.parseLong(addressBean.getAddrId()),addressDetails,isDefault,linkMan,areasId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title:
                ActivityTrans.finishActivityRightOut(this);
                break;
            case R.id.right_menu:
                saveAlterAddress();
                break;
        }
    }

    @Override
    public void responseSuccess(BaseBean baseBean) {
        // Responses carrying other request tags are ignored.
        if (baseBean.requestTag.equals("alterAddress")){

            // Code "-410" sends the user to login and closes this screen without updating the
            // bean.
            if (baseBean.code.equals("-410")) {
                IntentUtils.startLoginActivity(this,0);
                ActivityTrans.finishActivityRightOut(this);
            }else if(baseBean.code.equals("0")){

                // The bean is rebuilt from the current form using the same transformations
                // saveAlterAddress applied, so the returned copy matches what was sent.
                addressBean.setPhone(ComUtil.phoneReplace(mEditPhone.getText().toString().trim()));
                addressBean.setAddress(mEditAreasDetails.getText().toString().trim());
                addressBean.setAreaId(TextUtils.isEmpty(districtId) ? addressBean.getAreaId() : districtId);
                addressBean.setIsDefault(mCheckBox.isChecked() ? 1 : 0);
                // The selection flag mirrors the default checkbox.
                addressBean.setSelect(mCheckBox.isChecked());
                addressBean.setLinkman(mEditName.getText().toString().trim());

                // Only the extras of this intent carry data back to the caller through setResult.
                Intent alterIntent = new Intent(this,ManageAddressActivity.class);

                alterIntent.putExtra("key_new_address_bean",addressBean);
                alterIntent.putExtra("key_alter_address_index",alterIndex);
                setResult(RESULT_OK,alterIntent);
                ActivityTrans.finishActivityRightOut(this);

            } else if (baseBean.code.equals("-100")) {
                // Code "-100" shows the server's validation messages as a long toast.
                String errorStr = baseBean.getValidateResults();
                Toast.makeText(this,errorStr, Toast.LENGTH_LONG).show();
            }
            else {
                // Any other code shows the generic failure string.
                Toast.makeText(this,getResources().getString(R.string.new_address_add_fail), Toast.LENGTH_LONG).show();
            }

        }

    }

    @Override
    public void failure(VolleyError volleyError) {

    }
}
