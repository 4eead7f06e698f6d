/*
 * Holds the data to share an image: its raw bytes, a thumbnail URL and the URL to open when the
 * share is tapped, on top of whatever ShareEntity carries.
 */
package com.rallerel.imgo.share;

/**
 * 分享图片实体类
 * 
 */
public class ImageEntity extends ShareEntity{

	/**
	 * 图片的字节数组。
	 */
	private byte[] bytes;
	/**
	 * 缩略图URL
	 */
	private String thumbUrl;
	/**
	 * 点击后跳转的Url
	 */
    private String actionUrl;
    

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	
}
