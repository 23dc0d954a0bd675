/*
 * Holds a response whose data field carries a phone number, an update time and user-agreement
 * text, all kept as strings and exposed through plain setters and getters.
 */
package com.snail.jadeite.model.bean;

@SuppressWarnings("serial")
public class AboutUsBean extends BaseBean {

	private AboutUs data;

	public void setData(AboutUs data) {
		this.data = data;
	}

	public AboutUs getData() {
		return data;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing AboutUsBean.
	 */
	public class AboutUs {
		private String tel;
		private String updateTime;
		private String userAgreement;

		public void setTel(String tel) {
			this.tel = tel;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public void setUserAgreement(String userAgreement) {
			this.userAgreement = userAgreement;
		}

		public String getUserAgreement() {
			return userAgreement;
		}

		public String getTel() {
			return tel;
		}

		public String getUpdateTime() {
			return updateTime;
		}

	}
}
