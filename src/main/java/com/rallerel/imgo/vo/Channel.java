/*
 * Mutable bean for one channel's data, with capitalised field names read and written through
 * getters and setters that do no checking, plus a separate int result.
 */
package com.rallerel.imgo.vo;

/**
 * 频道信息
 *
 */
public class Channel {

	private int ChannelId;
	private String ChannelName;
	private String PlayUrl;
	private String Stroy;
	private int result;
	private String Pic;
	private String Time;
	private String DayName;
	private String ProgromName;
	private int FstlvlId;
	private int TypeId;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Lists all eleven fields in alphabetical order under the label "Xiangxi_Info". Null strings
	 * print as "null".
	 */
	@Override
	public String toString() {
		return "Xiangxi_Info [ChannelId=" + ChannelId + ", ChannelName="
				+ ChannelName + ", DayName=" + DayName + ", FstlvlId="
				+ FstlvlId + ", Pic=" + Pic + ", PlayUrl=" + PlayUrl
				+ ", ProgromName=" + ProgromName + ", Stroy=" + Stroy
				+ ", Time=" + Time + ", TypeId=" + TypeId + ", result="
				+ result + "]";
	}

	public int getChannelId() {
		return ChannelId;
	}

	/**
	 * The parameter starts in lower case and the field in upper case, so a bare assignment reaches
	 * the field without this.
	 */
	public void setChannelId(int channelId) {
		ChannelId = channelId;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		Pic = pic;
	}

	public String getPlayUrl() {
		return PlayUrl;
	}

	public void setPlayUrl(String playUrl) {
		PlayUrl = playUrl;
	}

	public String getStroy() {
		return Stroy;
	}

	public void setStroy(String stroy) {
		Stroy = stroy;
	}

	public String getDayName() {
		return DayName;
	}

	public void setDayName(String dayName) {
		DayName = dayName;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getProgromName() {
		return ProgromName;
	}

	public void setProgromName(String progromName) {
		ProgromName = progromName;
	}

	public int getFstlvlId() {
		return FstlvlId;
	}

	public void setFstlvlId(int fstlvlId) {
		FstlvlId = fstlvlId;
	}

	public int getTypeId() {
		return TypeId;
	}

	public void setTypeId(int typeId) {
		TypeId = typeId;
	}
}
