/*
 * Holds an order-creation response whose datas object exposes payment fields as public members,
 * mostly strings, with only pay_valid_time as a nullable Long.
 */
package com.snail.jadeite.model.bean;

public class CreateOrderBean extends BaseBean {
	private CreateOrder datas;

	public CreateOrder getDatas() {
		return datas;
	}

	public void setDatas(CreateOrder datas) {
		this.datas = datas;
	}

	public class CreateOrder {
		public String clientip;
		public String current_time;
		public String order_id;
		public String pay_amount;
		public String pay_merchantId;
		public String pay_notify_url;
		public String pay_sn;
		public Long pay_valid_time;
		public String payexpired;
		public String productname;
		public String sign;
	}
}
