/*
 * Holds version-update fields as plain strings and flags, plus a numeric version worked out from
 * the version string on request.
 */
package com.rallerel.imgo.vo;

/**
 * 版本更新信息
 *
 */
public class AppVersion {

	private String version;
	private String appDownUrl;
	private String verName;
	private String desc;
	private String expired;
	private String isGrayLink;
	private boolean havShow;
	private int iversion;
	
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it without the
	 * getter.
	 */
	String level;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Parses the trimmed version string on each call and stores the result in iversion. If the
	 * string is null, not an integer, or out of int range, the result is 1: " 42 " gives 42, while
	 * "3.1" gives 1.
	 */
	public int getIversion() {
		iversion = 1;
		try {
			iversion = Integer.valueOf(version.trim());
		} catch (Exception e) {
			iversion = 1;
		}
		return iversion;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppDownUrl() {
		return appDownUrl;
	}

	public void setAppDownUrl(String appDownUrl) {
		this.appDownUrl = appDownUrl;
	}

	public String getVerName() {
		return verName;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getExpired() {
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	public String getIsGrayLink() {
		return isGrayLink;
	}

	public void setIsGrayLink(String isGrayLink) {
		this.isGrayLink = isGrayLink;
	}

	public boolean isHavShow() {
		return havShow;
	}

	public void setHavShow(boolean havShow) {
		this.havShow = havShow;
	}

}
