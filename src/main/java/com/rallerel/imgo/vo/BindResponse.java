/*
 * Pairs a response code string with a Responcode. The constructor only calls super, so both fields
 * start as null until set.
 */
package com.rallerel.imgo.vo;

/**
 * 绑定返回信息
 *
 */
public class BindResponse {
    public final static String TAG = "BindResponse";
    private String responcode;
    private Responcode res;

    public BindResponse() {
	super();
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
