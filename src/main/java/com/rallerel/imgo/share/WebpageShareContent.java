/*
 * Payload for sharing a webpage. It adds the page URL and thumbnail bytes to the base title and
 * description, and WxShare.shareWxWebpage reads both.
 */
package com.rallerel.imgo.share;

public class WebpageShareContent extends BaseShareContent {
	private byte[] thumbnail;
	private String webpageUrl;

	public void setThumbnail(byte[] thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setWebpageUrl(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}

	public byte[] getThumbnail() {
		return thumbnail;
	}

	public String getWebpageUrl() {
		return webpageUrl;
	}
}
