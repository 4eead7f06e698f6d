/*
 * Holds one shake event. The constructor stamps the creation time and sets the string fields to
 * empty. The caller sets act to one of the ACT constants, and sets itype and success, which
 * default to 0. The fields are public and also have getters and setters, so both paths read and
 * write the same values.
 */
package com.rallerel.mpdt.data;

import com.rallerel.mpdt.util.TimeUtil;

public class ShakeData {
	public final static String ACT_ENTER = "enter";
	public final static String ACT_IDENTIFY = "identify";
	public final static String ACT_DRAW = "draw";
	public final static String ACT_WIN = "win";
	
	public String act;
	public String time;
	public String actionid;
	public String aclass; // 不限制格式
	public String award;
	public String channel;
	public int success; // 可选项，

	public int itype; 	// 是 摇、签、电影分享，1 电影、2 广告、3 综艺、4 电视剧，1 个渠道

	/**
	 * aclass, award, actionid and channel start as empty strings, not null, while act stays null
	 * until setAct is called.
	 */
	public ShakeData() {
		setTime(TimeUtil.formatTime(System.currentTimeMillis()));

		setAclass("");
		setAward("");
		setActionid("");
		setChannel("");
	}

	public String getAclass() {
		return aclass;
	}

	public String getAct() {
		return act;
	}

	public String getActionid() {
		return actionid;
	}

	public String getAward() {
		return award;
	}

	public String getChannel() {
		return channel;
	}

	public int getItype() {
		return itype;
	}

	public int getSuccess() {
		return success;
	}

	public String getTime() {
		return time;
	}

	public void setAclass(String aclass) {
		this.aclass = aclass;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public void setActionid(String actionid) {
		this.actionid = actionid;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
