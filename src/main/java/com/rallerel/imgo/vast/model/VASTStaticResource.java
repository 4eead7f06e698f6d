package com.rallerel.imgo.vast.model;

/** A non-linear creative: an image (or other creativeType) of the given size, and its clicks. */
public class VASTStaticResource {

	private int width;
	private int height;
	private String type;
	private String url;
	private Clicks videoClick;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/** The creativeType, e.g. "image/jpeg". */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Clicks getVideoClick() {
		return videoClick;
	}

	public void setVideoClick(Clicks videoClick) {
		this.videoClick = videoClick;
	}
}
