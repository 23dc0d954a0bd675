/*
 * Runs two background checks, one for the app version and one for the about-us and protocol data,
 * and reports both through the event bus. checkUpdate and checkProtocol fire the requests with
 * this shared instance as the callback, and responseSuccess tells the replies apart by request
 * tag. A successful version reply posts an UpdateEvent. An about-us reply stores the tel, the
 * agreement and the update time in PreferenceUtil, then posts ProtocolUpdateEvent, which is also
 * posted when the about-us request fails.
 */
package com.snail.jadeite.view.manage;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.snail.jadeite.event.ProtocolUpdateEvent;
import com.snail.jadeite.model.api.BaseVelleyError;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.AboutUsBean;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.UpdateBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.view.JadeiteApplication;
import com.snail.jadeite.view.event.UpdateEvent;

public class VersionManage implements Callback<BaseBean> {

	private static VersionManage instance;
	public static VersionManage getInstance(){
		if(instance == null){
			instance = new VersionManage();
		}
		return instance;
	}

	public void checkUpdate(){
		JadeiteApi.updateVersion(JadeiteApplication.getInstance(), this);
	}

	public void checkProtocol() {
		// The last saved update time is sent along with the request.
		String updatetime = PreferenceUtil.getInstance().getUpdateTime();
		JadeiteApi.getAboutUs(JadeiteApplication.getInstance(),this,updatetime);
	}
	@Override
	public void responseSuccess(BaseBean response) {
		if(response.getRequestTag().equals("updateversion")){
			// A version reply that is not successful posts nothing here, unlike a network failure,
			// which posts an UpdateEvent with null.
			if(response.isSuccess()){
				BusProvider.getInstance().post(new UpdateEvent((UpdateBean)response));
			}
		}else if(response.getRequestTag().equals("ABOUT_US")) {

				AboutUsBean bean = (AboutUsBean)response;
				if(bean.getData() != null) {
					String time = PreferenceUtil.getInstance().getUpdateTime();
					//协议更新时间变化时，标记协议已更新
					if(!TextUtils.isEmpty(time) && !time.equals(bean.getData().getUpdateTime())) {
						PreferenceUtil.getInstance().setProtocolUpdate(true);
					}
					PreferenceUtil.getInstance().saveUserTel(bean.getData().getTel());
					PreferenceUtil.getInstance().saveUserAgreement(bean.getData().getUserAgreement());
					PreferenceUtil.getInstance().saveUpdateTime(bean.getData().getUpdateTime());
				}
				// Posted even when the reply carries no data, so listeners hear back either way.
				BusProvider.getInstance().post(new ProtocolUpdateEvent());
		}
	}

	@Override
	public void failure(VolleyError volleyError) {
		// A failed about-us request posts the protocol event; any other failure posts an
		// UpdateEvent with null.
		if ("ABOUT_US".equals(((BaseVelleyError) volleyError).requestTag)) {
			BusProvider.getInstance().post(new ProtocolUpdateEvent());
		} else {
			BusProvider.getInstance().post(new UpdateEvent(null));
		}
	}
}
