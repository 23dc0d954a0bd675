/*
 * Runs registration, password reset and password change, plus the matching verification-code
 * requests. The three main actions show loading first; the code requests do not, though the base
 * class still calls hideLoading when they answer. Every response goes to the same onLoadComplete,
 * so the view must distinguish them by their bean.
 */
package com.snail.jadeite.mvp;

import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.request.RegisterReqBean;

public class RegisterPresenter extends Presenter {

    public RegisterPresenter(BaseView baseView) {
        super(baseView);

    }

    public void register(RegisterReqBean registerReqBean) {
        mBaseView.showLoading();
        JadeiteApi.register(mBaseView.getContext(), this, registerReqBean);
    }

    public void getRegisterCode(String phoneNumber) {
        // Sends only the phone number, and the outcome arrives through onLoadComplete with no
        // loading shown beforehand.
        JadeiteApi.getRegisterVerCode(mBaseView.getContext(), this, phoneNumber);
    }

    public void forget(String phoneNumber, String password, String code) {
        mBaseView.showLoading();
        JadeiteApi.forgetPassword(mBaseView.getContext(), this, phoneNumber, password, code);
    }

    public void getForgetCode(String phoneNumber) {
        JadeiteApi.getForgetPwVerCode(mBaseView.getContext(), this, phoneNumber);
    }

    public void alterPassword(String phoneNumber, String password, String code) {
        mBaseView.showLoading();
        JadeiteApi.alterPassword(mBaseView.getContext(), this, phoneNumber, password, code);
    }

    public void getAlterCode(String phoneNumber) {
        JadeiteApi.getAlterPasswordVerCode(mBaseView.getContext(), this, phoneNumber);
    }

    @Override
    public void success(BaseBean data) {
        mBaseView.onLoadComplete(data);
    }

    @Override
    public void fail(VolleyError error) {


    }
}
