/*
 * Runs the login form: it checks the phone number and password locally, hashes the password
 * together with the phone number through MD5.getMd5_Salt, and sends both through LoginPresenter. A
 * successful reply tagged "login" puts the token in JadeiteApi, records the account, hashed
 * password, token and user info, posts a UserInfo on the bus and finishes the activity. Helpers
 * keep the clear icon in step with the phone box, toggle password visibility, track which box has
 * focus and hide the description when the body shrinks. The host must be a LoginActivity, since
 * init and the navigation methods cast to it.
 */
package com.snail.jadeite.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.snail.jadeite.R;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.api.VolleySington;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.LoginBean;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.MD5;
import com.snail.jadeite.mvp.BaseView;
import com.snail.jadeite.mvp.LoginPresenter;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.LoginActivity;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.widget.FormatInputText;

public class LoginFragment extends SimpleBaseFragment implements BaseView<BaseBean> {
    @InjectView(R.id.phone_number)
    FormatInputText mPhoneView;

    @InjectView(R.id.password)
    EditText mPasswordView;

    @InjectView(R.id.login)
    TextView mTvLogin;

    @InjectView(R.id.rl_body)
    View mRlBodyView;

    /**
     * Both are set just before the request in login and read when the reply arrives, so what is
     * saved matches what was sent.
     */
    private String mPhone;
    private String mPassword;

    @InjectView(R.id.login_des)
    View mLogin_des;

    //auto delete the username
    @InjectView(R.id.login_account_del)
    ImageView mLogin_user_del;
    @InjectView(R.id.login_pass_eye)
    ImageView mlogin_pass_eye;

    private int mKeyboardHeight = 0;
    /**
     * 0 means the phone box and 1 the password box; it changes on focus gain and is left alone on
     * focus loss.
     */
    private int mFocusedViewIndex = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, view);
        // Listeners are attached before init fills the phone box, so that setText fires the
        // watcher and shows the clear icon for a prefilled account.
        controlKeyboardLayout();
        editTextChangedListener(mPhoneView);
        init();
        return view;
    }


    private void init() {
        LoginActivity activity = (LoginActivity) getActivity();
        // An account from the activity is put in the phone box only when it is not empty.
        if (!TextUtils.isEmpty(activity.getAccount())) {
            mPhoneView.setText(activity.getAccount());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter(this);
    }

    @Override
    public void onLoadComplete(BaseBean baseData) {
        // Replies with any other tag are ignored.
        if (baseData.requestTag.equals("login")) {
            if (ComUtil.isSuccess(baseData)) {
                ToastUtil.show(R.string.login_success);
                LoginBean loginBean = (LoginBean) baseData;
                JadeiteApi.S_LOGIN_TOKEN = loginBean.token;
                Logger.i("ME", "login token received");
                // The reply's user data gets the phone number that was sent, so saveUserInfo
                // stores that number as the account.
                loginBean.data.phone = mPhone;
                saveUserInfo(loginBean.data);
            } else {
                ToastUtil.showMyStyle(getActivity(), R.string.register_failuer_acount);
            }
        }
    }

    @OnClick(R.id.login_pass_eye)
    public void passEyeShow() {

        // The eye's selected state is the visibility flag: selected shows the password as plain
        // text, unselected masks it.
        mlogin_pass_eye.setSelected(!mlogin_pass_eye.isSelected());
        if (!mlogin_pass_eye.isSelected()) {
            mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // The cursor is then placed after the last character, e.g. at 8 for an 8-character
        // password, so typing continues at the end.
        mPasswordView.setSelection(mPasswordView.getText().toString().length());

    }

    @OnClick(R.id.login_account_del)
    public void delusername() {
        // Clearing the phone box also fires the text watcher, which hides this clear icon.
        mPhoneView.setText("");
        mPasswordView.setText("");
    }

    @OnClick(R.id.forget_password)
    public void forgetPassword() {
        // Navigation happens only when ClickUtils.isClickable returns true.
        if (ClickUtils.isClickable()) {
            ((LoginActivity) getActivity()).showRegisterFragment(3);
        }
    }

    @OnClick(R.id.tv_register)
    public void toRegister() {
        if (ClickUtils.isClickable()) {
            ((LoginActivity) getActivity()).showRegisterFragment(1);
        }
    }

    @OnFocusChange(R.id.phone_number)
    public void phoneOnFocusChange(boolean hasFocus) {
        if (hasFocus) {
            mFocusedViewIndex = 0;
        }
    }

    @OnFocusChange(R.id.password)
    public void passwordOnFocusChange(boolean hasFocus) {
        if (hasFocus) {
            mFocusedViewIndex = 1;
        }
    }

    @OnClick(R.id.login)
    public void login() {
        if (ClickUtils.isClickable()) {
            // The trimmed phone text goes through ComUtil.phoneReplace before validation, and that
            // same result is what gets sent and saved.
            String phoneNumber = ComUtil.phoneReplace(mPhoneView.getText()
                    .toString().trim());
            // Checks run in order: an invalid phone stops before the password is read, and only
            // when both pass are the fields set and the request sent.
            if (!ComUtil.isMobileNO(phoneNumber)) {
                ToastUtil.show(getString(R.string.error_invalid_phone));
            } else {
                String password = mPasswordView.getText().toString().trim();
                if (!ComUtil.isPasswordValid(password)) {
                    ToastUtil.show(getString(R.string.error_invalid_password));
                } else {
                    mPhone = phoneNumber;
                    // Only the salted hash is kept in mPassword and sent; the plain password stays
                    // in this local variable.
                    mPassword = MD5.getMd5_Salt(phoneNumber, password);
                    ((LoginPresenter) mPresenter).login(phoneNumber,
                            mPassword);
                }
            }
        }
    }

    private void saveUserInfo(UserInfo userInfo) {
        // A null user skips storing account data, but the bus post and finishing the activity
        // happen either way.
        if (userInfo != null) {
            AccountUtil.loginSuccess();
            AccountUtil.saveAccount(userInfo.phone);
            AccountUtil.savePassword(mPassword);//salted MD5 of the password
            AccountUtil.saveToken(JadeiteApi.S_LOGIN_TOKEN);
            UserManage.getInstance().setUserInfo(userInfo);
        }
        // The posted UserInfo is a new object and carries none of the reply's data.
        BusProvider.getInstance().post(new UserInfo());
        getActivity().finish();
    }


    @Override
    public void onDestroyView() {
        // Requests tagged "login" are dropped so a late reply is not handled after the views are
        // gone.
        VolleySington.getInstance(getActivity()).getRequestQueue()
                .cancelAll("login");//取消当前页面的网络请求.
        super.onDestroyView();
    }

    /**
     * Hides the description view while the soft keyboard is shown
     */
    @SuppressWarnings("deprecation")
    private void controlKeyboardLayout() {

        mRlBodyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Root height minus body height; e.g. root 1920 and body 1300 give 620, above 450,
                // so the description is hidden, while body 1800 gives 120 and brings it back.
                int heightDiff = mRlBodyView
                        .getRootView()
                        .getHeight() - mRlBodyView.getHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRlBodyView.getLayoutParams();
                if (heightDiff > 450) {
                    mLogin_des.setVisibility(View.GONE);
                } else {
                    mLogin_des.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only the phone box is passed in, and whatever EditText is given, the watcher reads
     * mPhoneView.
     */
    public void editTextChangedListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows when the phone text is non-empty after trimming and
                // phoneReplace, so text of only spaces keeps it hidden.
                String account = ComUtil.phoneReplace(mPhoneView.getText().toString().trim());
                if (TextUtils.isEmpty(account)) {

                    mLogin_user_del.setVisibility(View.GONE);

                } else {
                    mLogin_user_del.setVisibility(View.VISIBLE);

                }

            }
        });
    }
}
