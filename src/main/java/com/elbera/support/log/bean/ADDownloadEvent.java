/*
 * Download event bean that adds package, version code and checksum details to an ad event. build
 * sets the four core fields in one call, and the other methods each chain one more field.
 */
package com.elbera.support.log.bean;

public class ADDownloadEvent extends ADAdEvent {
	private String packagename;
	private int vcode;
	private String crc32;
	private String md5;

	private int installedType;
	private String fcrc32;
	private String fmd5;

	private int isupdate;// 是否是更新

	public ADDownloadEvent(int action, long currPageId, long fromPageId, int adType) {
		super(action, currPageId, fromPageId, adType);
	}

	/**
	 * Call this and the other methods here before any inherited ADAdEvent setter, since those
	 * return ADAdEvent and end access to these methods in the chain.
	 */
	public ADDownloadEvent build(String packageName, int vcode, String crc32, String md5) {
		this.packagename = packageName;
		this.vcode = vcode;
		this.crc32 = crc32;
		this.md5 = md5;
		return this;
	}

	public ADDownloadEvent fcrc32(String fcrc32) {
		this.fcrc32 = fcrc32;
		return this;
	}

	public ADDownloadEvent fmd5(String fmd5) {
		this.fmd5 = fmd5;
		return this;
	}

	public String getCrce32() {
		return crc32;
	}

	public String getFileCrc32() {
		return fcrc32;
	}

	public String getFileMd5() {
		return fmd5;
	}

	public int getIsupdate() {
		return isupdate;
	}

	public String getMd5() {
		return md5;
	}

	public String getPackageName() {
		return packagename;
	}

	public int getVcode() {
		return vcode;
	}

	public ADDownloadEvent installedType(int installedType) {
		this.installedType = installedType;
		return this;
	}

	/**
	 * Stored as 1 for true and 0 for false; the field is 0 until this is called.
	 */
	public ADDownloadEvent isupdate(boolean isupdate) {
		this.isupdate = isupdate ? 1 : 0;
		return this;
	}
}
