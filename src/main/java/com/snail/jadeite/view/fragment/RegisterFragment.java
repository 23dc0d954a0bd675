/*
 * Drives one screen used for three flows, picked by the integer argument "key_pwd_kind": 1
 * registers an account, 2 changes the password of the signed-in user, and 3 resets a forgotten
 * password. onAttach reads the kind. onCreateView binds the views and adjusts the button label,
 * password hint, agreement row and phone input to that kind. Click handlers validate input before
 * handing it to RegisterPresenter, and every server reply comes back through onLoadComplete, which
 * branches on the request tag. onDestroyView cancels those same tags and removes the keyboard
 * layout listener before ButterKnife clears the fields.
 */
package com.snail.jadeite.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.snail.jadeite.R;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.api.VolleySington;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.RegisterBean;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bean.request.RegisterReqBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.MD5;
import com.snail.jadeite.model.utils.NetworkUtils;
import com.snail.jadeite.mvp.RegisterPresenter;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.AboutProtocolActivity;
import com.snail.jadeite.view.JadeiteApplication;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.widget.swipback.Utils;

public class RegisterFragment extends BaseGetVerCodeFragment {

    /** 手机号 */
    @InjectView(R.id.phone_number)
    EditText mPhoneView;
    /**
     * Read-only display of the stored phone, shown in place of mPhoneView in kind 2.
     */
    @InjectView(R.id.tv_phone_number)
    TextView mPhoneTView;
    /** 验证码 */
    @InjectView(R.id.verification_code)
    EditText mVerCodeView;
    /** 验证码删除按钮 */
    @InjectView(R.id.iv_code_del)
    ImageView mCodeDelView;
    /** 密码 */
    @InjectView(R.id.password)
    EditText mPasswordView;
    /** 密码删除按钮 */
    @InjectView(R.id.iv_pw_del)
    ImageView mPwDelView;
    /** 注册或重置密码按钮 */
    @InjectView(R.id.register)
    TextView mTvRegister;
    /** 清空账号按钮 */
    @InjectView(R.id.register_account_del)
    ImageView mRegister_account_del;
    /** 注册条款 */
    @InjectView(R.id.ll_register_agree)
    LinearLayout mLlRegisterAgree;
    /** 整个布局 */
    @InjectView(R.id.rl_body)
    RelativeLayout rlBody;

    /** 加载中Dialog */
    private Dialog mLoadingDialog;

    /** 注册手机号 */
    private String mPhone;
    /** 加盐密码 */
    private String mPassword;
    /** 1：注册；2：修改密码；3：忘记密码 */
    private int mPwKind = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so mPwKind is set before init and controlVisible read
        // it; a missing key keeps kind 1.
        mPwKind = getArguments().getInt("key_pwd_kind", 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Every injected field is null until this call, so each step after it depends on it.
        ButterKnife.inject(this, view);
        ComUtil.requestFocus(mPhoneView);
        setBlodText();
        init();
        // Registered last, once rlBody is bound; onDestroyView removes it again.
        controlKeyboardLayout();
        return view;
    }

    private int getPwKind() {
        return mPwKind;
    }

    private void init() {
        // Kinds 2 and 3 share the same label and hint and both hide the agreement row; any other
        // kind value changes nothing here and goes straight on to controlVisible.
        switch (getPwKind()) {
            case 1:
                mTvRegister.setText(R.string.action_register);
                mLlRegisterAgree.setVisibility(View.VISIBLE);
                mPasswordView.setHint(R.string.prompt_password);
                break;
            case 2:
                mTvRegister.setText(R.string.action_submit);
                mLlRegisterAgree.setVisibility(View.GONE);
                mPasswordView.setHint(R.string.new_password);
                break;
            case 3:
                mTvRegister.setText(R.string.action_submit);
                mLlRegisterAgree.setVisibility(View.GONE);
                mPasswordView.setHint(R.string.new_password);
                break;
        }
        controlVisible();
    }

    private Spannable getPwSizeStyle() {
        // Appends the signed-in user's phone to the forget_phone text. Both spans below cover the
        // same range, from index 5 to the end, so that tail gets the larger size and the edit-text
        // color together.
        String title = getString(R.string.forget_phone).concat(UserManage.getInstance().getUserInfo().phone);
        Spannable WordtoSpan = new SpannableString(title);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.dimen_15sp)),
                5, title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.edit_text_color)),
                5, title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return WordtoSpan;
    }

    private void controlVisible() {

        // In kind 2 the number comes from the signed-in user. It is written into mPhoneView, which
        // register and getVerCode still read, while mPhoneTView displays it; INVISIBLE rather than
        // GONE keeps the input's space in the layout.
        if(2 == getPwKind()){
            mPhoneView.setText(UserManage.getInstance().getUserInfo().phone);
            mPhoneView.setVisibility(View.INVISIBLE);
            mPhoneTView.setVisibility(View.VISIBLE);
            mPhoneTView.setText(getPwSizeStyle());
        }else{
            // Only the editable kinds get the watcher that toggles the clear button, and the clear
            // handler itself.
            mPhoneView.setVisibility(View.VISIBLE);
            mPhoneTView.setVisibility(View.INVISIBLE);
            editTextChangedListener(mPhoneView);
            //清空账号
            mRegister_account_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the account also empties the password field.
                    mPhoneView.setText("");
                    mPasswordView.setText("");
                }
            });
        }
    }

    private void setBlodText(){
        mPhoneView.getPaint().setFakeBoldText(true);
        mVerCodeView.getPaint().setFakeBoldText(true);
        mPasswordView.getPaint().setFakeBoldText(true);
    }

    private void saveUserInfo(UserInfo userInfo){
        // With a non-null user, this marks the login, stores the phone and the salted hash held in
        // mPassword, caches the user, flags a fresh registration and posts the user on the bus.
        // The activity is finished either way, even when the reply carried no user data.
        if (userInfo != null) {
            AccountUtil.loginSuccess();
            AccountUtil.saveAccount(userInfo.phone);
            AccountUtil.savePassword(mPassword);
            UserManage.getInstance().setUserInfo(userInfo);
            JadeiteApplication.getInstance().setIsRegisterForNow(true);
            BusProvider.getInstance().post(userInfo);
        }
        ActivityTrans.finishActivityRightOut(getActivity());
    }
    @Override
    protected void initPresenter() {
        // Called from SimpleBaseFragment.onCreate, so mPresenter exists before any click handler
        // casts it to RegisterPresenter.
        mPresenter = new RegisterPresenter(this);
    }

    @Override
    public void onLoadComplete(BaseBean baseBean) {
        // The loading dialog is dismissed first for every reply, whatever tag it carries.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Both code-request tags share the same handling; a failure shows the error text followed
        // by the server desc.
        if (baseBean.requestTag.equals("sms_code") || baseBean.requestTag.equals("forget_password_code")) {
            //获取验证码接口
            if (ComUtil.isSuccess(baseBean)) {
                ToastUtil.show(R.string.get_ver_code_success);
            } else {
                ToastUtil.show(getString(R.string.get_ver_code_error)+baseBean.desc);
                getVerCodeFailuer();
            }
        } else if (baseBean.requestTag.equals("alter_password_code")) {
            //修改密码验证码接口
            if (ComUtil.isSuccess(baseBean)) {
                ToastUtil.show(R.string.get_ver_code_success);
            } else {
                String tag = baseBean.getCode();
                // With code "-410", a device token that differs from this device's MAC address
                // logs out, opens login and closes this screen. A matching token only
                // reinitialises the login user and shows no toast.
                if (tag.equals("-410")) {
                    if(!baseBean.getDeviceToken().equals(NetworkUtils.getMacAddress(getActivity()))){ //更换设备
                        AccountUtil.logout();
                        IntentUtils.startLoginActivity(getActivity());
                        ToastUtil.show(getString(R.string.login_other_address));
                        getActivity().finish();
                    }else{
                        UserManage.getInstance().initLoginUser();
                    }
                } else {
                    ToastUtil.show(getString(R.string.get_ver_code_error)+baseBean.desc);
                    getVerCodeFailuer();
                }
            }
        } else if (baseBean.requestTag.equals("register")) {
            if (ComUtil.isSuccess(baseBean)) {
                ToastUtil.show(R.string.register_success);
                // A successful register reply is cast to RegisterBean; its token goes both to the
                // static JadeiteApi.S_LOGIN_TOKEN and into AccountUtil storage.
                RegisterBean bean = (RegisterBean) baseBean;
                JadeiteApi.S_LOGIN_TOKEN = bean.getToken();
                AccountUtil.saveToken(bean.getToken());
                // The returned user's phone is overwritten with the number entered here, which
                // register kept in mPhone, so saveUserInfo stores that number as the account.
                bean.getData().phone = mPhone;
                saveUserInfo(bean.getData());
            } else {
                registerFailuer(baseBean);
            }
        } else if (baseBean.requestTag.equals("forget_password")) {
            if (ComUtil.isSuccess(baseBean)) {
                // On success, forgotten-password and changed-password replies show the server desc
                // and go back, without saving anything locally.
                ToastUtil.show(baseBean.desc);
                getActivity().onBackPressed();
            } else {
                forgetPwdFailuer(baseBean);
            }
        }else if (baseBean.requestTag.equals("alter_password")) {
            if (ComUtil.isSuccess(baseBean)) {
                ToastUtil.show(baseBean.desc);
                getActivity().onBackPressed();
            } else {
                // Same -410 device check as for alter_password_code; any other failure code toasts
                // through alertPwdFailuer.
                String tag = baseBean.getCode();
                if (tag.equals("-410")) {
                    if(!baseBean.getDeviceToken().equals(NetworkUtils.getMacAddress(getActivity()))){ //更换设备
                        AccountUtil.logout();
                        IntentUtils.startLoginActivity(getActivity());
                        ToastUtil.show(getString(R.string.login_other_address));
                        getActivity().finish();
                    }else{
                        UserManage.getInstance().initLoginUser();
                    }
                } else {
                    alertPwdFailuer(baseBean);
                }
            }
        }
    }
    /**
     * 获取验证码
     */
    @OnClick(R.id.get_var_code)
    public void getVerCode() {
        if (!ClickUtils.isClickable()) {
            return;
        }

        // The phone is trimmed and passed through ComUtil.phoneReplace but not validated here; the
        // current kind is handed to getCode with it.
        String phone = mPhoneView.getText().toString().trim();
        phone = ComUtil.phoneReplace(phone);
        getCode(getPwKind(), phone);
    }

    /**
     * 清除验证码栏
     */
    @OnClick(R.id.iv_code_del)
    public void onCodeDel() {
        if (!ClickUtils.isClickable()) {
            return;
        }
        mVerCodeView.setText("");
    }

    /**
     * 清除密码
     */
    @OnClick(R.id.iv_pw_del)
    public void onPwDel() {
        if (!ClickUtils.isClickable()) {
            return;
        }
        mPasswordView.setText("");
    }
    /**
     * 显示/隐藏密码
     */
    @OnCheckedChanged(R.id.pw_visible)
    public void pwVisibleChanged(boolean isChecked) {
        //设置正确密码方式显示密码
        mPasswordView.setTransformationMethod(
                isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
    }

    /**
     * 用户注册协议
     */
    @OnClick(R.id.tv_register_agreement)
    public void onRegisterAgreement() {
        if (!ClickUtils.isClickable()) {
            return;
        }
        Intent intent = new Intent(getActivity(), AboutProtocolActivity.class);
        ActivityTrans.startActivityRightIn(getActivity(), intent);
    }

    /**
     * 注册/重置密码
     */
    @OnClick(R.id.register)
    public void register() {
        if (!ClickUtils.isClickable()) {
            return;
        }

        // Checks run in the order phone, password, code, and the first failure toasts and returns.
        // The phone is normalised with phoneReplace before isMobileNO, the same way getVerCode
        // sends it.
        String phone = mPhoneView.getText().toString().trim();
        phone = ComUtil.phoneReplace(phone);
        if (!ComUtil.isMobileNO(phone)) {
            ToastUtil.showMyStyle(getActivity(), R.string.error_invalid_phone);
            return;
        }

        String password = mPasswordView.getText().toString().trim();
        if (!ComUtil.isPasswordValid(password)) {
            ToastUtil.showMyStyle(getActivity(), R.string.error_invalid_password);
            return;
        }
        //加盐密码
        password = MD5.getMd5_Salt(phone, password);
        // By this point the password has already been replaced by MD5.getMd5_Salt of the
        // normalised phone and the typed text, so every request below carries the hash, never the
        // typed password.
        String verCode = mVerCodeView.getText().toString().trim();
        if (!ComUtil.isVerCodeValid(verCode)) {
            ToastUtil.showMyStyle(getActivity(), R.string.error_invalid_ver_code);
            return;
        }

        // Each case opens a loading dialog that onLoadComplete or onDestroyView dismisses. Only
        // kind 1 keeps mPhone and mPassword, which the register reply needs for saveUserInfo; an
        // unknown kind sends nothing.
        switch (getPwKind()) {
            case 1://注册
                mLoadingDialog = DialogUtil.createLoadingDialog(getActivity(), getString(R.string.register_ing));
                RegisterReqBean registerReqBean = new RegisterReqBean();
                this.mPhone = phone;
                registerReqBean.phone = phone;
                this.mPassword = password;
                registerReqBean.password = password;
                registerReqBean.code = verCode;
                registerReqBean.imei = Utils.getImei();
                // The MAC address sent as the device token comes from the same lookup that the
                // -410 branches in onLoadComplete compare against.
                registerReqBean.deviceToken = NetworkUtils.getMacAddress(getActivity());
                ((RegisterPresenter)mPresenter).register(registerReqBean);
                break;
            case 3://忘记密码
                mLoadingDialog = DialogUtil.createLoadingDialog(getActivity(), getString(R.string.loading));
                ((RegisterPresenter)mPresenter).forget(phone, password, verCode);
                break;
            case 2://修改密码
                mLoadingDialog = DialogUtil.createLoadingDialog(getActivity(), getString(R.string.loading));
                ((RegisterPresenter)mPresenter).alterPassword(phone, password, verCode);
                break;
        }
    }

    @OnTextChanged(value = R.id.verification_code,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onCodeChanged(Editable s) {

        // The delete icon is GONE whenever the code field is empty; for example, deleting the last
        // digit gives an empty s and hides it.
        mCodeDelView.setVisibility(TextUtils.isEmpty(s.toString())
                ? View.GONE : View.VISIBLE);
    }

    @OnTextChanged(value = R.id.password,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwChanged(Editable s) {

        mPwDelView.setVisibility(TextUtils.isEmpty(s.toString())
                ? View.GONE : View.VISIBLE);
    }

    private void getVerCodeFailuer() {
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view when a reply never arrives.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Volley does not deliver replies for cancelled requests, so cancelling every tag this
        // screen sends stops onLoadComplete from running after the views are gone.
        VolleySington.getInstance(getActivity()).getRequestQueue().cancelAll("sms_code");
        VolleySington.getInstance(getActivity()).getRequestQueue().cancelAll("register");
        VolleySington.getInstance(getActivity()).getRequestQueue().cancelAll("forget_password_code");
        VolleySington.getInstance(getActivity()).getRequestQueue().cancelAll("forget_password");
        VolleySington.getInstance(getActivity()).getRequestQueue().cancelAll("alter_password_code");
        VolleySington.getInstance(getActivity()).getRequestQueue().cancelAll("alter_password");

        if(rlBody != null) {
            // Removal must come before ButterKnife.reset, which nulls rlBody; without it the
            // listener would stay registered on the old view tree.
            rlBody.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        super.onDestroyView();
        // Clears the injected fields last, after every step above that still uses them.
        ButterKnife.reset(this);
    }

    private void registerFailuer(BaseBean baseBean) {
        // Formats the server desc into a register-specific failure string; forgetPwdFailuer and
        // alertPwdFailuer below do the same with their own strings.
        String message = getString(R.string.register_failuer_network,
                baseBean.desc);
        ToastUtil.showMyStyle(getActivity(), message);

    }
    /**
     * 键盘识别布局
     */
    private void controlKeyboardLayout(){
        if(rlBody != null) {
            rlBody.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){

        @Override
        public void onGlobalLayout() {
            if(rlBody.getRootView() != null && rlBody != null) {
                // heightDiff is the root view's height minus rlBody's height, in pixels. For
                // example, a root of 1920 and a body of 1300 give 620, which is above 450, so the
                // agreement row is hidden. A smaller gap shows it again only for kind 1, so kinds
                // 2 and 3 keep the GONE set by init.
                int heightDiff = rlBody.getRootView().getHeight() - rlBody.getHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlBody.getLayoutParams();
                if(heightDiff > 450){ //软键盘已经弹出
                    mLlRegisterAgree.setVisibility(View.GONE);
                }else if(1 == getPwKind()){  //软键盘没有弹出，仅注册显示条款
                    mLlRegisterAgree.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private void forgetPwdFailuer(BaseBean baseBean) {
        String message = getString(R.string.forget_pwd_failuer_network,
                baseBean.desc);
        ToastUtil.showMyStyle(getActivity(), message);
    }

    private void alertPwdFailuer(BaseBean baseBean) {
        String message = getString(R.string.alert_pwd_failuer_network,
                baseBean.desc);
        ToastUtil.showMyStyle(getActivity(), message);
    }

    /**
     * Only ever called with mPhoneView, which the watcher rereads after each edit and normalises
     * with phoneReplace. The clear button is visible only while that normalised text is non-empty,
     * and INVISIBLE otherwise.
     */
    public void editTextChangedListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = mPhoneView.getText().toString().trim();
                account = ComUtil.phoneReplace(account);
                if (TextUtils.isEmpty(account)) {
                    mRegister_account_del.setVisibility(View.INVISIBLE);
                } else {
                    mRegister_account_del.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
