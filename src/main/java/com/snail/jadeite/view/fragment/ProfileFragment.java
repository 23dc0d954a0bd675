/*
 * Shows the signed-in user's profile and routes its menu taps. onCreateView binds views, sets this
 * fragment as click listener for the address, problem report and about rows, and registers on the
 * Otto bus. onViewCreated fills the name, phone and avatar from UserManage, and later UserInfo
 * events redraw them through the same showUserInfo. The bus registration is paired with
 * unregistration in onDestroyView.
 */
package com.snail.jadeite.view.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.AboutActivity;
import com.snail.jadeite.view.manage.UserManage;
import com.squareup.otto.Subscribe;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.profile_avatar)
    ImageView mAvatar;
    @InjectView(R.id.profile_name)
    TextView mUserNameView;
    @InjectView(R.id.profile_level_name)
    TextView mLevelNameView;
    @InjectView(R.id.profile_level)
    TextView mLevelView;
    @InjectView(R.id.profile_exp)
    TextView mExpView;
    @InjectView(R.id.profile_phone)
    TextView mPhoneView;
    @InjectView(R.id.delivery_address)
    TextView mDeliveryAddressView;
    @InjectView(R.id.problem_report)
    TextView mReportProblemView;
    @InjectView(R.id.about_us)
    TextView mAboutUsView;
    /**
     * A null profile makes onViewCreated show a loading toast instead of the views; a later
     * UserInfo event fills them in.
     */
    private UserInfo userInfo;

    public ProfileFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.inject(this, view);
        mDeliveryAddressView.setOnClickListener(this);
        mReportProblemView.setOnClickListener(this);
        mAboutUsView.setOnClickListener(this);
        // Registered with the view rather than the fragment, so userInfoUpdated only runs while
        // the bound views exist.
        BusProvider.getInstance().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userInfo = UserManage.getInstance().getUserInfo();
        if (userInfo == null) {
            ToastUtil.show(R.string.loading_user_info);
        } else {
            showUserInfo(userInfo);
        }
    }

    /**
     * Otto calls this for each UserInfo posted while registered, reusing showUserInfo so the
     * header matches the latest profile.
     */
    @Subscribe
    public void userInfoUpdated(UserInfo userInfo) {
        showUserInfo(userInfo);
    }

    private void showUserInfo(UserInfo userInfo) {
        // Falls back to the phone number when the nickname is null or empty.
        mUserNameView.setText(!TextUtils.isEmpty(userInfo.nickName) ? userInfo.nickName : userInfo.phone);
        mPhoneView.setText(userInfo.phone);
        GlideUtil.loadPictures(this, mAvatar, userInfo.headPic);
    }

    @OnClick(R.id.logout)
    public void logout() {
        // Logout goes through a dialog; the fragment itself clears nothing.
        DialogUtil.showExistDialog(getActivity());
    }

    /**
     * Styles the text from startIndex to the end with the given color, bold and the dimen_20sp
     * size, e.g. startIndex 3 on "Lv 12" styles "12"; startIndex must lie within the string or
     * setSpan throws.
     */
    private SpannableString getBoldSpannableString(int startIndex, String string, @ColorRes int colorId) {
        SpannableString spanString = new SpannableString(string);

        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(colorId));
        spanString.setSpan(span, startIndex, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(boldSpan, startIndex, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_20sp));
        spanString.setSpan(sizeSpan, startIndex, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    @Override
    public void onClick(View v) {
        // Only the three rows registered in onCreateView reach here; logout clicks go through the
        // @OnClick binding instead.
        switch (v.getId()) {
            case R.id.delivery_address:
                IntentUtils.startManageAddressActivity(getActivity());
                break;
            case R.id.problem_report:
                IntentUtils.startFeedbackActivity(getActivity());
                break;
            case R.id.about_us:
                ActivityTrans.startActivityRightIn(getActivity(), new Intent(getActivity(), AboutActivity.class));
                break;
            default:
                return;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down so no UserInfo event writes into detached
        // views.
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }
}
