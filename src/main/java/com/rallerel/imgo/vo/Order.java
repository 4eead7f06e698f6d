/*
 * Holds an order's id, trade and wap_url strings, each with a getter and setter that store the
 * value unchanged.
 */
package com.rallerel.imgo.vo;

public class Order {
	private String order_id;
	private String trade;
	private String wap_url;
	
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getTrade() {
		return trade;
	}
	public void setTrade(String trade) {
		this.trade = trade;
	}
	public String getWap_url() {
		return wap_url;
	}
	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}
}
