/*
 * Mutable holder for one static image resource: its creative type, resource text, pixel size and
 * click links, set through setters and read back through getters.
 */
package com.rallerel.imgo.vast.model;

public class StaticResource {
	private String creativeType;
	private String resource;
	private int width;
	private int height;
	/**
	 * All resources parsed from one ad share this VideoClicks instance.
	 */
	private VideoClicks clicks;

	public String getCreativeType() {
		return creativeType;
	}

	public void setCreativeType(String creativeType) {
		this.creativeType = creativeType;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public VideoClicks getClicks() {
		return clicks;
	}

	public void setClicks(VideoClicks clicks) {
		this.clicks = clicks;
	}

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

}
