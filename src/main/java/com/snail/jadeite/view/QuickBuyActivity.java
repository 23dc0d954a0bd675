/*
 * Runs a quick-buy form that registers a buyer and a delivery address in one step. The phone
 * number can request a password by text message, and a countdown on the button runs while that
 * request is pending. doFastRegister validates every field through doVerify. It then hashes the
 * password with the phone number as salt and sends a fast-register request. Both requests report
 * to the same callback, which tells them apart by request tag. A successful registration stores
 * the token, account and user info, posts the user on the bus, and closes the screen. mPhone,
 * mPassword and districtId are state shared between the input handlers and these callbacks.
 */
package com.snail.jadeite.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.BaseVelleyError;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.FastRegisterBean;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bean.request.FastRegisterReqBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.MD5;
import com.snail.jadeite.model.utils.NetworkUtils;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.CounterViewHelper;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.widget.CityDialog;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

public class QuickBuyActivity extends SwipeBackActivity implements Callback<BaseBean> {

    @InjectView(R.id.quick_buy_phone)
    EditText quickBuyPhone;//手机号
    @InjectView(R.id.quick_buy_password)
    EditText quickBuyPassword;//密码
    @InjectView(R.id.quick_buy_receive_name)
    EditText quickBuyReceiveName;//收件人
    @InjectView(R.id.quick_buy_receive_phone)
    EditText quickBuyReceivePhone;//收件人手机号
    @InjectView(R.id.quick_buy_receive_detailaddress)
    EditText quickBuyReceiveDetailaddress;//详细地址
    @InjectView(R.id.quick_buy_receive_address)
    EditText quickBuyReceiveAddress;//地址
    @InjectView(R.id.quick_buy_password_btn)
    TextView quickBuyPasswordBtn;

    /**
     * Built in onCreate around the password button, which must already be bound. It is started by
     * getPassword, cancelled on a failed password-SMS request, and released in onDestroy.
     */
    private CounterViewHelper mCounterViewHelper;

    /**
     * Holds the cleaned phone number from the latest SMS or register attempt. The callbacks read
     * it later, to prefill login and to fill in the saved user's phone.
     */
    private String mPhone;
    /**
     * Holds the salted MD5 of the entered password, never the plain text. saveUserInfo persists
     * this value.
     */
    private String mPassword;

    /**
     * Set only when the city dialog is confirmed. While it is empty, doVerify blocks registration
     * and selectAddress opens the dialog with -1.
     */
    private String districtId;
    private String areasResult;
    private CityDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_buy);
        ButterKnife.inject(this);
        initToolbar();
        setToolbarTitle(R.string.quick_buy_title);
        // This must come after ButterKnife.inject, or the button would still be null.
        mCounterViewHelper = new CounterViewHelper(quickBuyPasswordBtn);
    }

    @OnClick(R.id.tv_qucickbuy_agreement)
    public void goAgreement() {
        if (ClickUtils.isClickable()) {
            Intent intent = new Intent(this, AboutProtocolActivity.class);
            ActivityTrans.startActivityRightIn(this, intent);
        }
    }

    @OnClick(R.id.quick_buy_receive_address)
    public void selectAddress() {
        if (ClickUtils.isClickable()) {
            // The last chosen district is handed back to the dialog. For example, after "123" was
            // chosen it gets 123, and before any choice it gets -1.
            dialog = new CityDialog(QuickBuyActivity.this, itemsOnclick, TextUtils.isEmpty(districtId) ? -1 : Integer.parseInt(districtId));
            dialog.show();
        }
    }

    @OnClick(R.id.quick_buy_password_btn)
    public void getPassword() {
        if (ClickUtils.isClickable()) {
            // The number is cleaned the same way as in doFastRegister, so both requests carry
            // identical phone values.
            mPhone = ComUtil.phoneReplace(quickBuyPhone.getText().toString().trim());
            if (TextUtils.isEmpty(mPhone) || !ComUtil.isMobileNO(mPhone)) {
                ToastUtil.show(getString(R.string.error_invalid_phone));
            } else {
                // The countdown starts before the request is sent, and failure cancels it when the
                // password SMS request fails.
                mCounterViewHelper.start();
                JadeiteApi.getFastRegisterPassword(this, this, mPhone);
            }
        }
    }

    private View.OnClickListener itemsOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // The dialog result carries the display text and the id joined by "&". For
                    // example, "A B C&123" gives areasResult "A B C" and districtId "123".
                    String[] result = dialog.showSelectedResult().split("&");
                    areasResult = result[0];
                    districtId = result[1];
                    Logger.i("ME", "areasResult = " + areasResult + ",districtId =" + districtId);
                    // Only the text goes into the field. The id stays in districtId for the
                    // request and for reopening the dialog.
                    quickBuyReceiveAddress.setText(areasResult);
                    dialog.dismiss();
                    break;
            }
        }
    };

    @OnClick(R.id.quick_buy_register)
    public void doFastRegister() {
        if (ClickUtils.isClickable()) {

            if (doVerify()) {
                final FastRegisterReqBean req = new FastRegisterReqBean();
                req.address = quickBuyReceiveDetailaddress.getText().toString().trim();
                req.linkman = quickBuyReceiveName.getText().toString().trim();
                req.linktel = ComUtil.phoneReplace(quickBuyReceivePhone.getText().toString().trim());
                // mPhone is refreshed here because the field may have been edited since the SMS
                // request. The fast_register callback copies this value into the user data.
                mPhone = ComUtil.phoneReplace(quickBuyPhone.getText().toString().trim());
                req.phone = mPhone;
                // The phone number salts the hash, so the same password yields a different value
                // for each number.
                mPassword = MD5.getMd5_Salt(mPhone, quickBuyPassword.getText().toString().trim());
                req.password = mPassword;
                req.areaId = districtId;
                req.deviceToken = NetworkUtils.getMacAddress(this);
                JadeiteApi.register_fast(QuickBuyActivity.this, QuickBuyActivity.this, req);
            }
        }
    }

    @Override
    public void responseSuccess(BaseBean baseBean) {
        // Both requests use this activity as their callback, so the tag decides which one
        // answered.
        if (baseBean.getRequestTag().equals("sms_fast_pass")) {
            // Code -505 sends the user to login with this phone prefilled and closes the screen.
            // The toast below still shows the server message.
            if (baseBean.getCode().equals("-505")) {
                //跳转到登录
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("key_login_account", mPhone);
                ActivityTrans.startActivityRightIn(this, intent);
                ActivityTrans.finishActivityRightOut(this);
            }
            toast(baseBean);
        } else if (baseBean.getRequestTag().equals("fast_register")) {

            // The cast relies on fast_register responses arriving as FastRegisterBean.
            FastRegisterBean bean = (FastRegisterBean) baseBean;
            toast(baseBean);
            if (bean.isSuccess()) {
                //保存一下token
                JadeiteApi.S_LOGIN_TOKEN = bean.getToken();
                AccountUtil.saveToken(bean.getToken());
                // The returned user data gets the phone number that was entered here before it is
                // saved.
                bean.getData().phone = mPhone;
                saveUserInfo(bean.getData());
            } else {
                ToastUtil.show(bean.getDesc());
            }
        }
    }

    /**
     * A failed response with non-empty validation text shows that text, and anything else shows
     * the description. For example, a failure with validateResults "x" shows "x", and a success
     * shows getDesc().
     */
    private void toast(BaseBean bean) {
        String message;
        if (!bean.isSuccess() && !TextUtils.isEmpty(bean.getValidateResults())) {
            message = bean.getValidateResults();
        } else {
            message = bean.getDesc();
        }
        ToastUtil.show(message);
    }

    @Override
    public void failure(VolleyError volleyError) {
        // The password SMS was not sent, so the countdown must not block asking again.
        if ("sms_fast_pass".equals(((BaseVelleyError) volleyError).requestTag)) {
            mCounterViewHelper.cancel();
        }
        ToastUtil.show(getString(R.string.mini_net_error));
    }

    private void saveUserInfo(UserInfo userInfo) {
        // When the data is null the screen still finishes, but no login state is saved.
        if (userInfo != null) {
            AccountUtil.loginSuccess();
            AccountUtil.saveAccount(userInfo.phone);
            AccountUtil.savePassword(mPassword);
            UserManage.getInstance().setUserInfo(userInfo);
            BusProvider.getInstance().post(userInfo);
        }
        finish();
    }

    /**
     * Checks the fields in form order. The first field that fails shows its own message and stops
     * the checks, and only a form with no failures returns true. For example, a valid phone with
     * an empty password shows the password prompt and returns false, without ever reading the
     * receiver fields.
     */
    private boolean doVerify() {
        boolean result = false;
        String phone = quickBuyPhone.getText().toString().trim();
        phone = ComUtil.phoneReplace(phone);
        String password = quickBuyPassword.getText().toString().trim();
        String receive_name = quickBuyReceiveName.getText().toString().trim();
        String receive_phone = quickBuyReceivePhone.getText().toString().trim();
        receive_phone = ComUtil.phoneReplace(receive_phone);
        String detail_address = quickBuyReceiveDetailaddress.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !ComUtil.isMobileNO(phone)) {
            ToastUtil.show("请输入11位手机号码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
        } else if (TextUtils.isEmpty(receive_name)) {
            ToastUtil.show("请输入收件人姓名");
        } else if (TextUtils.isEmpty(receive_phone) || !ComUtil.isMobileNO(receive_phone)) {
            ToastUtil.show("请输入11位收件人手机号码");
        } else if (TextUtils.isEmpty(districtId)) {
            ToastUtil.show("请选择收件人省市区");
        } else if (TextUtils.isEmpty(detail_address)) {
            ToastUtil.show("请输入详细地址");
        } else {
            result = true;
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped here so that it no longer acts on this screen's button after it
        // is destroyed.
        mCounterViewHelper.onDestroyView();
    }
}
