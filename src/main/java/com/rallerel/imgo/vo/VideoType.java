/*
 * Holds one first-level category's id, name string and count through plain getters and setters
 * that do no checking.
 */
package com.rallerel.imgo.vo;

public class VideoType {
	int fstlvlId;
	String fstlvlName;
	int num;

	public int getFstlvlId() {
		return fstlvlId;
	}

	public void setFstlvlId(int fstlvlId) {
		this.fstlvlId = fstlvlId;
	}

	public String getFstlvlName() {
		return fstlvlName;
	}

	public void setFstlvlName(String fstlvlName) {
		this.fstlvlName = fstlvlName;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
