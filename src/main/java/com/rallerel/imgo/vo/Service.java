package com.rallerel.imgo.vo;

/**
 * One way to buy a paid live channel: its name, price (yuan) and the order strategy that the
 * order request names.
 */
public class Service {
	private String servicename;
	private String price;
	private int strategy_id;

	public String getServicename() {
		return servicename;
	}
	public void setServicename(String servicename) {
		this.servicename = servicename;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getStrategy_id() {
		return strategy_id;
	}
	public void setStrategy_id(int strategy_id) {
		this.strategy_id = strategy_id;
	}
}
