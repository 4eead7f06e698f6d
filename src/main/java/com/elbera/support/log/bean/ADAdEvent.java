/*
 * Ad event bean built by chaining. A constructor fixes the action, page ids and optionally the ad
 * type, then each fluent method stores one detail and returns the same instance, so a call like
 * new ADAdEvent(a, p).appId(x).position(y) fills it step by step. Only some of the details have
 * getters.
 */
package com.elbera.support.log.bean;

public class ADAdEvent extends ADAbsEvent {
	private String appId;
	private String detailId;
	private String subjectId;
	private String playGameId;

	private double show_time;

	private String position;

	private int isInstalled;
	private String smallGameErrorMsg;
	private int isWifi;
	private long loadTime;
	private long playStayTime;
	private int adSourece;

	/**
	 * Takes an int page id and leaves fromPageId and adType at 0.
	 */
	public ADAdEvent(int action, int currPageId) {
		super(action, currPageId, 0);
	}

	public ADAdEvent(int action, long currPageId, long fromPageId) {
		super(action, currPageId, fromPageId);
	}

	public ADAdEvent(int action, long currPageId, long fromPageId, int adType) {
		super(action, currPageId, fromPageId, adType);
	}

	/**
	 * With three int arguments this overload wins over the (int, long, long) one, so new
	 * ADAdEvent(a, 5, 7) sets adType to 7 and fromPageId to 0. Pass 7L to set fromPageId instead.
	 */
	public ADAdEvent(int action, int currPageId, int adType) {
		super(action, currPageId, 0, adType);
	}

	/**
	 * Each fluent method returns this typed as ADAdEvent, so a subclass's own methods are no
	 * longer reachable in a chain after one of these calls.
	 */
	public ADAdEvent adSourece(int adSourece) {
		this.adSourece = adSourece;
		return this;
	}

	public ADAdEvent appId(String appId) {
		this.appId = appId;
		return this;
	}

	public ADAdEvent detailId(String detailId) {
		this.detailId = detailId;
		return this;
	}

	public String getAppId() {
		return appId;
	}

	public String getDetailId() {
		return detailId;
	}

	public String getPosition() {
		return position;
	}

	public ADAdEvent isInstalled(int isInstalled) {
		this.isInstalled = isInstalled;
		return this;
	}

	public ADAdEvent isWifi(int isWifi) {
		this.isWifi = isWifi;
		return this;
	}

	public ADAdEvent loadTime(long loadTime) {
		this.loadTime = loadTime;
		return this;
	}

	public ADAdEvent playGameId(String playGameId) {
		this.playGameId = playGameId;
		return this;
	}

	public ADAdEvent playStayTime(long playStayTime) {
		this.playStayTime = playStayTime;
		return this;
	}

	public ADAdEvent position(String position) {
		this.position = position;
		return this;
	}

	public ADAdEvent showTime(double show_time) {
		this.show_time = show_time;
		return this;
	}

	public ADAdEvent smallGameErrorMsg(String smallGameErrorMsg) {
		this.smallGameErrorMsg = smallGameErrorMsg;
		return this;
	}

	public ADAdEvent subjectId(String subjectId) {
		this.subjectId = subjectId;
		return this;
	}
}
