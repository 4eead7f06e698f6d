/*
 * Holds the values carried by a notice: a name, the activity, channel, special, fstlvlId and type
 * ids, a play URL and a second URL. Every field is public and starts as an empty string or 0, so
 * an object built with the no-argument constructor returns those defaults rather than null until a
 * field is set. The field is spelled Url while its accessors are getUrl and setUrl, and the
 * constructor parameter url is stored into it; code that reads the field directly must use that
 * spelling.
 */
package com.rallerel.imgo.beans;

public class NoticeParams {
	public String name = "";
	public int activityId = 0;
	public int channelId = 0;
	public int specialId = 0;
	public int fstlvlId = 0;
	public int typeId = 0;
	public String playUrl = "";
	public String Url = "";

	public NoticeParams() {

	}

	public NoticeParams(String name, int activityId, int channelId,
			int specialId, int fstlvlId, int typeId, String playUrl, String url) {
		this.name = name;
		this.activityId = activityId;
		this.channelId = channelId;
		this.specialId = specialId;
		this.fstlvlId = fstlvlId;
		this.typeId = typeId;
		this.playUrl = playUrl;
		this.Url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getSpecialId() {
		return specialId;
	}

	public void setSpecialId(int specialId) {
		this.specialId = specialId;
	}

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

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		this.Url = url;
	}

}
