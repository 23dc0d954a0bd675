/*
 * Runs login and profile requests. Login shows a loading dialog, which both response paths dismiss
 * before passing data on.
 */
package com.snail.jadeite.mvp;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.BaseVelleyError;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.ToastUtil;

public class LoginPresenter extends Presenter {

    /**
     * Set by login and never cleared, so a later getProfile response dismisses the dialog of the
     * last login again.
     */
    private Dialog mLoadingDialog;

    public LoginPresenter(BaseView baseView) {
        super(baseView);

    }

    public void login(String phoneNumber, String password) {
        mLoadingDialog = DialogUtil.createLoadingDialog(mBaseView.getContext(), "登录中...");
        JadeiteApi.login(mBaseView.getContext(), this, phoneNumber, password, null);
    }

    public void getProfile(String token) {
        JadeiteApi.getProfile(mBaseView.getContext(), this, token);
    }

    @Override
    public void success(BaseBean data) {
        if (null != mLoadingDialog)
            mLoadingDialog.dismiss();
        mBaseView.onLoadComplete(data);
    }

    @Override
    public void fail(VolleyError error) {
        if (null != mLoadingDialog)
            mLoadingDialog.dismiss();
        // The cast requires every error delivered here to be a BaseVelleyError. The toast appears
        // only for errors tagged "login"; a failed profile request shows nothing.
        BaseVelleyError base = (BaseVelleyError) error;
        if (base.requestTag.equals("login"))
            ToastUtil.show("登录超时");
    }
}
