package com.rallerel.imgo.beans;

import com.rallerel.imgo.vo.Responcode;

/**
 * The current activity that the home and More pages announce, with the server's answer code.
 */
public class ActivityInformation {

	private int activityId;
	private String activityName;
	private String responcode;
	private Responcode res;

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getResponcode() {
		return responcode;
	}

	public void setResponcode(String responcode) {
		this.responcode = responcode;
	}

	public Responcode getRes() {
		return res;
	}

	public void setRes(Responcode res) {
		this.res = res;
	}
}
