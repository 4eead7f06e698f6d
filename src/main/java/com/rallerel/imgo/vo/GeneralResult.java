package com.rallerel.imgo.vo;

/**
 * The error code and message that every answer of the older account and VIP servers carries
 * (err_code 0: done).
 */
public class GeneralResult {

	private int err_code;
	private String err_msg;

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
}
