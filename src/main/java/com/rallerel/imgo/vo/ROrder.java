package com.rallerel.imgo.vo;

/**
 * The answer to an order request: the order and where to pay it.
 */
public class ROrder extends GeneralResult {

	private Order data;

	public Order getData() {
		return data;
	}

	public void setData(Order data) {
		this.data = data;
	}
}
