package com.rallerel.imgo.share;

/**
 * Video share payload: the thumbnail as bytes (WeChat, Weibo) or as a URL (QQ), and the video's
 * link.
 */
public class VideoEntity extends ShareEntity {
	private byte[] bytes;
	private String thumbUrl;
	private String url;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
