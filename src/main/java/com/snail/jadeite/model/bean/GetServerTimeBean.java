/*
 * Wraps a server-time response whose data holds one nullable Long time.
 */
package com.snail.jadeite.model.bean;

public class GetServerTimeBean extends BaseBean {
	private GetServerTime data;
	public GetServerTime getData() {
		return data;
	}
	public void setData(GetServerTime data) {
		this.data = data;
	}
	
	public class GetServerTime {
		public Long time;
	}
}
