/*
 * Adds a video link, thumbnail bytes and an image URL to the base title and description. The
 * WeChat and Weibo paths fill the thumbnail, while QQ uses imageUrl instead.
 */
package com.rallerel.imgo.share;

public class ShareContent extends BaseShareContent {
	private String videoUrl;

	private byte[] thumbnail;
	private String imageUrl;

	/**
	 * Keeps the array reference as passed, without copying it.
	 */
	public void setThumbnail(final byte[] thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public byte[] getThumbnail() {
		return thumbnail;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
