/*
 * Holds two time and program-name string pairs, marked A and B, each set and read on its own.
 * Nothing links a time to its name or checks the order of the two pairs.
 */
package com.rallerel.imgo.vo;

/**
 * 当前与之后的节目信息
 *
 */
public class CurProgram {

	private String ATime;
	private String AProgromName;
	private String BTime;
	private String BProgromName;

	public String getATime() {
		return ATime;
	}

	public void setATime(String aTime) {
		ATime = aTime;
	}

	public String getAProgromName() {
		return AProgromName;
	}

	public void setAProgromName(String aProgromName) {
		AProgromName = aProgromName;
	}

	public String getBTime() {
		return BTime;
	}

	public void setBTime(String bTime) {
		BTime = bTime;
	}

	public String getBProgromName() {
		return BProgromName;
	}

	public void setBProgromName(String bProgromName) {
		BProgromName = bProgromName;
	}

}
