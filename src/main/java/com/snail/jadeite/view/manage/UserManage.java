/*
 * Holds the logged-in user for the whole process as a lazily created single instance, and acts as
 * the callback for its own login requests. initUser or initLoginUser start a login from the
 * credentials stored by AccountUtil. responseSuccess then does one of three things: it stores the
 * returned user and token and posts them on the bus, it retries without the token, or it logs out
 * and posts AsyNoLoginEvent. isUserLoginSuccess only tests whether a user is stored, so it stays
 * false until a login reply succeeds or setUserInfo is called.
 */
package com.snail.jadeite.view.manage;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.event.AsyNoLoginEvent;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.LoginBean;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.NetworkUtils;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.JadeiteApplication;

public class UserManage implements Callback<BaseBean> {


	/**
	 * Set from a successful login reply or through setUserInfo; null means no user is logged in.
	 */
	private UserInfo userInfo;

	private static UserManage instance;

	public static UserManage getInstance(){
		if(instance == null){
			instance = new UserManage();
		}
		return instance;
	}

	public boolean isUserLoginSuccess(){
		return userInfo != null;
	}

	/**
	 * Sends the stored account, password and saved token, and sends nothing unless auto-login is
	 * on; the reply comes back to responseSuccess or failure.
	 */
	public void initUser(){
		if(AccountUtil.isAutoLogin()){
			//如果当前是自动登陆
			JadeiteApi.login(JadeiteApplication.getInstance(), this, AccountUtil.getAccount(), AccountUtil.getPassword(), AccountUtil.getToken());
		}
	}

	/**
	 * Same login as initUser but with a null token; responseSuccess calls this to retry after a
	 * -410 reply.
	 */
	public void initLoginUser(){
		if(AccountUtil.isAutoLogin()){
			JadeiteApi.login(JadeiteApplication.getInstance(), this, AccountUtil.getAccount(), AccountUtil.getPassword(), null);
		}
	}


	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void responseSuccess(BaseBean response) {
		// Only replies tagged "login" are handled, and for that tag the reply is cast to
		// LoginBean.
		if(response.getRequestTag().equals("login")){
			LoginBean loginBean = (LoginBean)response;
			if(loginBean.isSuccess()){
				userInfo = loginBean.getData();
				// An empty phone in the reply is filled with the stored account name.
				if(TextUtils.isEmpty(userInfo.phone)){
					userInfo.phone = AccountUtil.getAccount();
				}
				AccountUtil.saveToken(loginBean.getToken());
				// The token is saved for later auto-login and also kept in
				// JadeiteApi.S_LOGIN_TOKEN, which other requests such as postComment send.
				JadeiteApi.S_LOGIN_TOKEN = loginBean.getToken();
				BusProvider.getInstance().post(loginBean);
				BusProvider.getInstance().post(userInfo);
			}else{
				// A -410 code whose device token is empty or equals this device's MAC address
				// retries silently through initLoginUser. A -410 from another device shows a toast
				// before logging out, and any other failure code just logs out.
				if(response.getCode().equals("-410") && (TextUtils.isEmpty(response.getDeviceToken()) || response.getDeviceToken().equals(NetworkUtils.getMacAddress(JadeiteApplication.getInstance())))){
					//多个设备登陆，重新登陆后不需要提示
					initLoginUser();
				}else{
					//登陆失败提示
					if(response.getCode().equals("-410")){
						ToastUtil.show(JadeiteApplication.getInstance().getString(R.string.login_other_address));
					}
					AccountUtil.logout();
					BusProvider.getInstance().post(new AsyNoLoginEvent());
				}

			}
		}
	}

	@Override
	public void failure(VolleyError volleyError) {
		// A network failure clears the stored account instead of retrying.
		AccountUtil.logout();
	}
}
