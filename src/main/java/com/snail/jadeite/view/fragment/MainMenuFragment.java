/*
 * Drives the menu screen: it shows either a logged-in panel with the user's phone, name, avatar
 * and order counts, or a login/register panel, and sends menu taps to other screens.
 * `onCreateView` inflates and binds the views, registers on the event bus, then calls
 * `loadParams`. `loadParams` picks the panel from `UserManage`'s login state and, when logged in,
 * fills in the user info and requests order counts. The counts come back in `responseSuccess`,
 * since the fragment is its own API callback, and set three order labels. `onResume` repeats the
 * count request, a posted `UserInfo` event reloads everything, and `onDestroyView` unregisters and
 * unbinds.
 */
package com.snail.jadeite.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.OrderAccountBean;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.view.AboutActivity;
import com.snail.jadeite.view.OrdersListActivity;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.widget.CircularImageView;
import com.squareup.otto.Subscribe;

/**
 * The callback is typed on `BaseBean`; `responseSuccess` tells responses apart by request tag and
 * casts accordingly.
 */
public class MainMenuFragment extends BaseFragment implements Callback<BaseBean> {
    private static final String TAG = MainMenuFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu,container,false);
        // Must run before `loadParams`, which reads the fields bound here.
        ButterKnife.inject(this, view);
        // Registration is paired with the unregister in `onDestroyView`, so `onupdateuser` only
        // fires while the views are bound.
        BusProvider.getInstance().register(this);
        loadParams();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.main_menu_about)
    public void about() {
        // Every click handler is gated by `ClickUtils.isClickable()`; when it returns false the
        // tap is dropped.
        if (ClickUtils.isClickable()) {
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            ActivityTrans.startActivityRightIn(getActivity(), intent);
        }
    }

    @OnClick(R.id.main_menu_layout)
    public void clickMenu() {
        if (ClickUtils.isClickable()) {
        }
    }

    @OnClick(R.id.main_menu_login)
    public void login() {
        if (ClickUtils.isClickable()) {
            // `login`, `register` and `alertPw` open the same activity, differing only in the int
            // passed: 0, 1 and 2 respectively.
            IntentUtils.startLoginActivity(getActivity(), 0);
        }
    }

    @OnClick(R.id.main_menu_register)
    public void register() {
        if (ClickUtils.isClickable()) {
            IntentUtils.startLoginActivity(getActivity(), 1);
        }
    }

    @OnClick(R.id.ll_alert_pw)
    public void alertPw() {
        if (ClickUtils.isClickable()) {
            IntentUtils.startLoginActivity(getActivity(), 2);
        }
    }

    @OnClick(R.id.feedback)
    public void feedback() {
        if (ClickUtils.isClickable()) {
            IntentUtils.startFeedbackActivity(getActivity());
        }
    }

    @OnClick(R.id.rl_user_info)
    public void userInfo() {
        if (ClickUtils.isClickable()) {
            // Passes the phone text currently shown, which is "" when no user info was loaded.
            IntentUtils.startUserInfoActivity(getActivity(), mTextView_phone.getText().toString());
        }
    }

    @OnClick(R.id.ll_pay_ing)
    public void payIng() {
        if (ClickUtils.isClickable()) {
            // The three order rows open the same list, each with a different `OrdersListActivity`
            // constant (WP, WS, WR).
            IntentUtils.startOrdersListActivity(getActivity(), OrdersListActivity.PRODUCT_WP);
        }
    }

    @OnClick(R.id.ll_pay_ed)
    public void payEd() {
        if (ClickUtils.isClickable()) {
            IntentUtils.startOrdersListActivity(getActivity(), OrdersListActivity.PRODUCT_WS);
        }
    }

    @OnClick(R.id.ll_pay_sh)
    public void paySh() {
        if (ClickUtils.isClickable()) {
            IntentUtils.startOrdersListActivity(getActivity(), OrdersListActivity.PRODUCT_WR);
        }
    }

    @OnClick(R.id.ll_manage_address)
    public void manageAddress() {
        if (ClickUtils.isClickable()) {
            IntentUtils.startManageAddressActivity(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Only requested when logged in. On first display `loadParams` has already sent this
        // request, so two can be in flight; each response simply overwrites the labels.
        if(UserManage.getInstance().isUserLoginSuccess()){
            JadeiteApi.getOrderAccount(getActivity(), this, JadeiteApi.S_LOGIN_TOKEN);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @InjectView(R.id.main_menu_header) CircularImageView mImage_header;
    @InjectView(R.id.main_menu_name)   TextView         mTextView_name;
    @InjectView(R.id.main_menu_phone)  TextView         mTextView_phone;
    @InjectView(R.id.main_menu_logined_layout)  LinearLayout  mLayout_logined;
    @InjectView(R.id.ll_manage_address)         LinearLayout  mLayout_manage_address;
    @InjectView(R.id.main_menu_unlogin_layout)  LinearLayout  mLayout_unlogin;
    @InjectView(R.id.ll_alert_pw)               LinearLayout  mLayout_alter;


    /**
     * Called from `onCreateView` and from bus events, so it must stay repeatable; it sets all
     * three layouts' visibility in both branches.
     */
    private void loadParams(){
        if(UserManage.getInstance().isUserLoginSuccess()) {
            mLayout_logined.setVisibility(View.VISIBLE);
            mLayout_unlogin.setVisibility(View.GONE);
            mLayout_alter.setVisibility(View.VISIBLE);

            initUserInfo();
            // The reply arrives asynchronously in `responseSuccess`, which updates the count
            // labels.
            JadeiteApi.getOrderAccount(getActivity(), this, JadeiteApi.S_LOGIN_TOKEN);
        }else {
            mLayout_logined.setVisibility(View.GONE);
            mLayout_unlogin.setVisibility(View.VISIBLE);
            mLayout_alter.setVisibility(View.GONE);
        }
    }

    /**
     * Phone falls back to "". Name falls back to the phone, e.g. empty `nickName` with phone "p"
     * shows "p" in both views.
     */
    private void initUserInfo() {
        UserInfo userInfo = UserManage.getInstance().getUserInfo();
        if(userInfo == null){
            mTextView_phone.setText("");
            mTextView_name.setText("");
            mImage_header.setImageResource(R.drawable.icon_default_header);
        }else{
            mTextView_phone.setText(!TextUtils.isEmpty(userInfo.phone) ? userInfo.phone : "");
            mTextView_name.setText(!TextUtils.isEmpty(userInfo.nickName) ? userInfo.nickName : userInfo.phone);

            // Without a picture URL the default drawable is set explicitly, so an avatar left over
            // from an earlier load is replaced.
            if(!TextUtils.isEmpty(userInfo.headPic)){
                GlideUtil.loadPictures(this, mImage_header, userInfo.headPic);
            } else {
                mImage_header.setImageResource(R.drawable.icon_default_header);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before `reset` keeps a bus event from reaching `loadParams` after the
        // fields are nulled.
        BusProvider.getInstance().unregister(this);
        ButterKnife.reset(this);
    }

    @InjectView(R.id.main_menu_wait_pay_account)   TextView         mainMenuWaitPayAccount;
    @InjectView(R.id.main_menu_wait_pay_point)   ImageView         mainMenuWaitPayPoint;
    @InjectView(R.id.main_menu_ws_account)   TextView         mainMenuWsAccount;
    @InjectView(R.id.main_menu_wr_account)   TextView         mainMenuWrAccount;
    @Override
    public void responseSuccess(BaseBean bean) {
        // Any exception, such as a null tag, missing data or a bean of another type, is logged and
        // leaves the labels as they were.
        try {

        // Only "order_account" responses are handled; other tags fall through untouched.
        if (bean.getRequestTag().equals("order_account")) {
            OrderAccountBean orderAccountBean = (OrderAccountBean)bean;
            if (bean.isSuccess()) {

                OrderAccountBean.OrderAccountItem item = orderAccountBean.getDatas().getCount();
                //待付款
                    int  waitPayCount = item.getNo_pay();
                //待发货
                    int  waitSendCount = item.getNo_sent();
                //待收货
                    int  waitReceiveCount = item.getNo_receive();

                // Example: `no_pay` = 3 gives "待付款(3)" with the point image shown; 0 or a negative
                // count gives the bare label with the point hidden.
                if(waitPayCount > 0){
                    mainMenuWaitPayAccount.setText("待付款("+waitPayCount+")");
                    mainMenuWaitPayPoint.setVisibility(View.VISIBLE);
                }else{
                    mainMenuWaitPayAccount.setText("待付款");
                    mainMenuWaitPayPoint.setVisibility(View.GONE);
                }

                if(waitSendCount > 0){
                    mainMenuWsAccount.setText("待发货("+waitSendCount+")");
                }else{
                    mainMenuWsAccount.setText("待发货");
                }

                if(waitReceiveCount > 0){
                    mainMenuWrAccount.setText("待收货("+waitReceiveCount+")");
                }else{
                    mainMenuWrAccount.setText("待收货");
                }
            } else {

                    // An unsuccessful reply clears all three counts back to bare labels.
                    mainMenuWaitPayAccount.setText("待付款");
                    mainMenuWaitPayPoint.setVisibility(View.GONE);
                    mainMenuWsAccount.setText("待发货");
                    mainMenuWrAccount.setText("待收货");

                // Only code "202" calls `UserManage.initUser()`; the panel is not redrawn here and
                // changes only on a later `loadParams`.
                if (bean.getCode().equals("202")) {
                    UserManage.getInstance().initUser();
                }
            }
        } } catch (Exception ex) {
            Logger.e(TAG, "responseSuccess ", ex);
        }
    }

    @Override
    public void failure(VolleyError error) {
    }

    @Subscribe
    public void onupdateuser(UserInfo userInfo){
        Logger.i(TAG,"onupdateuser");
        loadParams();
    }
}
