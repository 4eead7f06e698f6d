package com.rallerel.imgo.share;

/**
 * Web share payload: thumbnail given both as raw bytes and as a URL, plus the link the share
 * opens. Senders decide which of the two thumbnail forms they read.
 */
public class WebEntity extends ShareEntity{
	/**
	 * Passed straight through as thumbnail data; no size limit is applied here, so the caller must
	 * keep it within what the target platform accepts.
	 */
	private byte[] bytes ; //缩略图
	private String thumbUrl; //缩略图地址
	private String actionUrl; // 动作地址
	
	/**
	 * @return the bytes
	 */
	public byte[] getBytes() {
		return bytes;
	}
	/**
	 * @param bytes the bytes to set
	 */
	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
	/**
	 * @return the thumbUrl
	 */
	public String getThumbUrl() {
		return thumbUrl;
	}
	/**
	 * @param thumbUrl the thumbUrl to set
	 */
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	/**
	 * @return the actionUrl
	 */
	public String getActionUrl() {
		return actionUrl;
	}
	/**
	 * @param actionUrl the actionUrl to set
	 */
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	
}
