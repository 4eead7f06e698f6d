/*
 * Holds one notice: its name, its type both as a string and as an int, and a NoticeParams with its
 * details. The fields are public and start as empty strings and 0, while params stays null until
 * set, so code reading a notice built with the no-argument constructor must allow for a null
 * params.
 */
package com.rallerel.imgo.beans;

public class Notice {
	public NoticeParams params = null;
	public String noticeName = "";
	public String noticeType = "";
	public int noticTypeInt = 0;

	public Notice() {

	}

	public Notice(NoticeParams params, String noticeName, String noticeType,
			int noticTypeInt) {
		this.params = params;
		this.noticeName = noticeName;
		this.noticeType = noticeType;
		this.noticTypeInt = noticTypeInt;
	}

	public NoticeParams getParams() {
		return params;
	}

	public void setParams(NoticeParams params) {
		this.params = params;
	}

	public String getNoticeName() {
		return noticeName;
	}

	public void setNoticeName(String noticeName) {
		this.noticeName = noticeName;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public int getNoticTypeInt() {
		return noticTypeInt;
	}

	public void setNoticTypeInt(int noticTypeInt) {
		this.noticTypeInt = noticTypeInt;
	}

}
