/*
 * Pairs a response code string with a Responcode object, built either empty or with both values at
 * once.
 */
package com.rallerel.imgo.vo;

public class LoginInfo {
	public static final String TAG = "LoginInfo";
	private String responcode;
	private Responcode res;

	/**
	 * Codes a caller can compare with responcode; this class never checks them itself.
	 */
	public static final String SUCCEES = "00";
	public static final String FAILED = "01";

	public LoginInfo() {
		super();
	}

	public LoginInfo(String responcode, Responcode res) {
		super();
		this.responcode = responcode;
		this.res = res;
	}

	public String getResponcode() {
		return responcode;
	}

	public void setResponcode(String responcode) {
		this.responcode = responcode;
	}

	public Responcode getRes() {
		return res;
	}

	public void setRes(Responcode res) {
		this.res = res;
	}
}
