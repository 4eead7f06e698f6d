/*
 * Pairs a response code string with a Responcode; both start as null, and the setters do no
 * checking.
 */
package com.rallerel.imgo.vo;

/**
 * 绑定返回信息响应码
 *
 */
public class BindCode {
    public final static String TAG = "BindCode";
    private String responcode;
    private Responcode res;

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
