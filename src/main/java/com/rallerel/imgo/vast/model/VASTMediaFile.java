package com.rallerel.imgo.vast.model;

import java.math.BigInteger;

/** A video file of a linear creative: its address, kind, size, length in seconds and clicks. */
public class VASTMediaFile {

	private String value;
	private String delivery;
	private String type;
	private BigInteger width;
	private BigInteger height;
	private int duration;
	private Clicks videoClick;

	/** The file's address. */
	public String getValue() {
		return value == null ? null : value.trim();
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public BigInteger getWidth() {
		return width;
	}

	public void setWidth(BigInteger width) {
		this.width = width;
	}

	public BigInteger getHeight() {
		return height;
	}

	public void setHeight(BigInteger height) {
		this.height = height;
	}

	/** Seconds. */
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public Clicks getVideoClick() {
		return videoClick;
	}

	public void setVideoClick(Clicks videoClick) {
		this.videoClick = videoClick;
	}

	/** Whether a click on the playing file leads anywhere or is counted. */
	public boolean hasClickEvents() {
		return videoClick != null && videoClick.hasEvents();
	}
}
