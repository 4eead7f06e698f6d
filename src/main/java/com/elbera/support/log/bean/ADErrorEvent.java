/*
 * Error event bean that adds a crash type and crash text to an ad event; build sets both together.
 */
package com.elbera.support.log.bean;

public class ADErrorEvent extends ADAdEvent {
	private int crashtype;
	private String crashInfo;

	/**
	 * Delegates to the (int, int, int) constructor, so the page id, fromPageId and adType are all
	 * 0.
	 */
	public ADErrorEvent(int action) {
		this(action, 0, 0);
	}

	public ADErrorEvent(int action, int currPageId) {
		super(action, currPageId);
	}

	public ADErrorEvent(int action, int currPageId, int adType) {
		super(action, currPageId, adType);
	}

	public ADErrorEvent build(int crashtype, String crashInfo) {
		this.crashtype = crashtype;
		this.crashInfo = crashInfo;
		return this;
	}

	public String getCrashInfo() {
		return crashInfo;
	}

	public int getCrashtype() {
		return crashtype;
	}
}
