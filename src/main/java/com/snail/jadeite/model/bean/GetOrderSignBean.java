/*
 * Holds a payment-signing response: datas carries the order number, merchant id, amount, product
 * name, notification URL, client IP, expiry and signature as a GetOrderSign object with paired
 * setters and getters.
 */
package com.snail.jadeite.model.bean;

@SuppressWarnings("serial")
public class GetOrderSignBean extends BaseBean {

	/**
	 * GetOrderSign is a non-static inner class, so creating one outside the bean needs an
	 * enclosing instance, as in bean.new GetOrderSign().
	 */
	private GetOrderSign datas;

	public void setDatas(GetOrderSign datas) {
		this.datas = datas;
	}

	public GetOrderSign getDatas() {
		return datas;
	}

	/*{
    "datas":
		{
		"orderno":"",    //订单号
		"merchantid":    //商户ID
		"money":"",      //支付金额
		"productname":"xxx", //产品名称
		"backendurl":""; //结果后台通知地址
		"clientip":"127.0.0.1",//客户端IP
		"payexpired":"600",//过期时间：秒
		"sign":"md5签名"
		}
	}*/
	public class GetOrderSign{
		/**
		 * Every field, including the amount and expiry, is a String, so callers convert money and
		 * payexpired themselves before doing arithmetic.
		 */
		private String orderno;
		private String merchantid;
		private String money;
		private String productname;
		private String backendurl;
		private String clientip;
		private String payexpired;
		private String sign;

		public void setBackendurl(String backendurl) {
			this.backendurl = backendurl;
		}

		public void setClientip(String clientip) {
			this.clientip = clientip;
		}

		public void setMerchantid(String merchantid) {
			this.merchantid = merchantid;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public void setOrderno(String orderno) {
			this.orderno = orderno;
		}

		public void setPayexpired(String payexpired) {
			this.payexpired = payexpired;
		}

		public void setProductname(String productname) {
			this.productname = productname;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		/**
		 * Unset fields stay null, and the getters return them as they are without defaults.
		 */
		public String getOrderno() {
			return orderno;
		}

		public String getMerchantid() {
			return merchantid;
		}

		public String getMoney() {
			return money;
		}

		public String getClientip() {
			return clientip;
		}

		public String getProductname() {
			return productname;
		}

		public String getBackendurl() {
			return backendurl;
		}

		public String getPayexpired() {
			return payexpired;
		}

		public String getSign() {
			return sign;
		}
	}
}
