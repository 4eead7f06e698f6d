package com.rallerel.imgo.vo;

import java.util.List;

/**
 * The answer to the user's order list.
 */
public class UserOrderRep {

	private int err_code;
	private String err_msg;
	private List<UserOrder> data;

	public int getErr_code() {
		return err_code;
	}

	public void setErr_code(int err_code) {
		this.err_code = err_code;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	public List<UserOrder> getData() {
		return data;
	}

	public void setData(List<UserOrder> data) {
		this.data = data;
	}
}
