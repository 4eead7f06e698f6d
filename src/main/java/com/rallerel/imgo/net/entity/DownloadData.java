package com.rallerel.imgo.net.entity;

/**
 * The answer of a download's request url: info is the video's real address.
 */
public class DownloadData extends JsonEntity {

	private String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
