/*
 * Adds to the linear ad model a companion id string, which is null until set.
 */
package com.rallerel.imgo.vast.model;

/**
 * vast linear模型扩展
 */
public class LinearExt extends Linear {
	private String companionId = null;
	public void setCompanionId(String cpId) {
		companionId = cpId;
	}
	public String getCompanionId() {
		return companionId;
	}
}
