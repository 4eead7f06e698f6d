package com.rallerel.imgo.vast.model;

/** A mid-roll ad: played when the video reaches its insert time ("t", seconds). */
public class VASTMidAd extends VASTAd {

	private String insertTime;

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
}
