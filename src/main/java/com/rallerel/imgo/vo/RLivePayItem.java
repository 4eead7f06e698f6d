package com.rallerel.imgo.vo;

/**
 * The answer to a paid live channel's order page request.
 */
public class RLivePayItem extends GeneralResult {

	private LiveServiceItem data;

	public LiveServiceItem getData() {
		return data;
	}

	public void setData(LiveServiceItem data) {
		this.data = data;
	}
}
