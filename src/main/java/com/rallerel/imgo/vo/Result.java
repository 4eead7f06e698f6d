package com.rallerel.imgo.vo;

/**
 * The answer to a paid live channel's check: the error code and message, and where to pay.
 */
public class Result extends GeneralResult {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String wap_url;

		public String getWap_url() {
			return wap_url;
		}

		public void setWap_url(String wap_url) {
			this.wap_url = wap_url;
		}
	}
}
