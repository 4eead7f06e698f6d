package com.rallerel.imgo.vast.model;

/**
 * A corner (float) ad over the playing video: shown from its insert time, its images turning
 * every rolltime seconds; close tells whether it may be closed.
 */
public class VASTFloatAd extends VASTAd {

	private String insertTime;
	private int close;
	private int rolltime;

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public int getClose() {
		return close;
	}

	public void setClose(int close) {
		this.close = close;
	}

	public int getRolltime() {
		return rolltime;
	}

	public void setRolltime(int rolltime) {
		this.rolltime = rolltime;
	}
}
