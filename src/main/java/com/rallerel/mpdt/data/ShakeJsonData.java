/*
 * Pairs one set of shared shake fields with a list of shake events. setEvents keeps the caller's
 * list object itself, so later changes to that list show here.
 */
package com.rallerel.mpdt.data;

import java.util.List;

/**
 * 摇一摇数据的 json
 */
public class ShakeJsonData {
	public ShakePublicData common; // 公共字段

	public List<ShakeData> events;

	public ShakePublicData getCommon() {
		return common;
	}

	public List<ShakeData> getEvents() {
		return events;
	}

	public void setCommon(ShakePublicData common) {
		this.common = common;
	}

	public void setEvents(List<ShakeData> events) {
		this.events = events;
	}

}
