/*
 * Mutable bean for one item's fields: an int fstlvlId, strings for name, picture, play URL,
 * duration, publish time, description and type, and a series count. Ints start at 0 and strings at
 * null.
 */
package com.rallerel.imgo.vo;

public class CommentData {
	private int fstlvlId;
	private String sfName;
	private String pic;
	private String playUrl;
	private String dur;
	private String publishTime;
	private String sndlvlDesc;
	private int seriesCount;
	private String type;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getFstlvlId() {
		return fstlvlId;
	}
	/**
	 * The parameter is named sfId but is stored in fstlvlId, and getFstlvlId returns it.
	 */
	public void setFstlvlId(int sfId) {
		this.fstlvlId = sfId;
	}
	public String getSfName() {
		return sfName;
	}
	public void setSfName(String sfName) {
		this.sfName = sfName;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getDur() {
		return dur;
	}
	public void setDur(String dur) {
		this.dur = dur;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getSndlvlDesc() {
		return sndlvlDesc;
	}
	public void setSndlvlDesc(String sndlvlDesc) {
		this.sndlvlDesc = sndlvlDesc;
	}
	public int getSeriesCount() {
		return seriesCount;
	}
	public void setSeriesCount(int seriesCount) {
		this.seriesCount = seriesCount;
	}
}
