/*
 * Presenter results arrive through the BaseView methods. showLoading and hideLoading frame each
 * request, and onLoadComplete gets a BaseBean whose request tag tells which of the two requests it
 * answers. The typed nickname is kept in mNickName between sending and the reply, because only the
 * tag, status and desc are read from that reply. The new head picture's value comes back in
 * HeadPicBean.data. Click listeners on the fragment's views are attached from onResumeFragments.
 */
package com.snail.jadeite.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.model.api.upload.FormImage;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.HeadPicBean;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.mvp.BaseView;
import com.snail.jadeite.mvp.UserInfoPresenter;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.fragment.ProfileFragment;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's info: ProfileFragment shows head picture, nickname and phone and offers
 * logout. Tapping the head picture picks a new one from the gallery, tapping the nickname opens the
 * name dialog; both go through UserInfoPresenter, and on success the new value is stored in
 * UserManage's UserInfo, which is then posted on the bus so the drawer and the fragment refresh.
 */
public class UserInfoActivity extends SwipeBackActivity implements BaseView<BaseBean> {

    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    private static final int REQUEST_HEAD_PIC = 1;

    private UserInfoPresenter mPresenter;
    private Dialog mLoadingDialog;
    private String mNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        initToolbar();
        setToolbarBack(R.string.just_show_back_pic);
        setToolbarTitle(R.string.profile);
        // Created with this view before any click can reach it; the presenter reports back through
        // the BaseView methods below.
        mPresenter = new UserInfoPresenter(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_fragment_container, new ProfileFragment())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The fragment's views exist from here on.
        findViewById(R.id.profile_avatar).setOnClickListener(this);
        findViewById(R.id.profile_name).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two ProfileFragment ids are handled here; any other id goes to the superclass
        // handler.
        switch (v.getId()) {
            case R.id.profile_avatar:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_HEAD_PIC);
                break;
            case R.id.profile_name:
                alterNickName();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void alterNickName() {
        // DialogUtil returns the dialog it built, and its views are looked up on the dialog, not
        // on the activity.
        final Dialog dialog = DialogUtil.showNameDialog(this);
        final EditText et_name = (EditText) dialog.findViewById(R.id.et_name);
        final Button btn_set = (Button) dialog.findViewById(R.id.btn_set);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit the button is enabled only while the field is non-empty.
                btn_set.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The name is stored in a field so onLoadComplete can write the same trimmed text
                // into UserInfo once the request succeeds.
                mNickName = et_name.getText().toString().trim();
                mPresenter.alterNickName(mNickName);
            }
        });
    }

    /**
     * 修改头像：上传选中的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one returning no data, is ignored.
        if (requestCode == REQUEST_HEAD_PIC && resultCode == RESULT_OK && data != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // The bitmap is wrapped in a one-item list because alterHeadPic takes a list of
                // FormImage.
                List<FormImage> imageList = new ArrayList<FormImage>();
                imageList.add(new FormImage(bitmap));
                mPresenter.alterHeadPic(imageList);
            } catch (IOException e) {
                // An unreadable image is only logged; no request is sent and no message is shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadComplete(BaseBean data) {
        // The shared UserInfo is changed in place and then posted, so subscribers receive the same
        // object that UserManage holds.
        UserInfo userInfo = UserManage.getInstance().getUserInfo();
        // With the literal on the left, a null tag matches neither branch instead of throwing.
        if ("alter_nick_name".equals(data.getRequestTag())) {
            if (ComUtil.isSuccess(data)) {
                ToastUtil.show(R.string.alert_nick_name_success);
                userInfo.nickName = mNickName;
                BusProvider.getInstance().post(userInfo);
            } else {
                ToastUtil.show(getString(R.string.alert_nick_name_error) + data.desc);
            }
        } else if ("alter_head_pic".equals(data.getRequestTag())) {
            if (ComUtil.isSuccess(data)) {
                // The cast assumes the presenter answers the head picture request with a
                // HeadPicBean; its data becomes the stored picture.
                userInfo.headPic = ((HeadPicBean) data).data;
                BusProvider.getInstance().post(userInfo);
            } else {
                ToastUtil.show("修改头像失败：" + data.desc);
            }
        }
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and keeps only the latest, so hideLoading closes the one
        // from the most recent showLoading.
        mLoadingDialog = DialogUtil.createLoadingDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }
}
