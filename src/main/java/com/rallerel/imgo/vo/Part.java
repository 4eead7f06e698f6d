package com.rallerel.imgo.vo;

/**
 * A part (series or show) of a channel.
 */
public class Part {

	private int fstlvlId;
	private int typeId;
	private String pname;
	private String pic;
	private String publishTime;
	private int seriesCount;
	private String story;

	public int getFstlvlId() {
		return fstlvlId;
	}

	public void setFstlvlId(int fstlvlId) {
		this.fstlvlId = fstlvlId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public int getSeriesCount() {
		return seriesCount;
	}

	public void setSeriesCount(int seriesCount) {
		this.seriesCount = seriesCount;
	}

	public String getStory() {
		return story;
	}

	public void setStory(String story) {
		this.story = story;
	}
}
