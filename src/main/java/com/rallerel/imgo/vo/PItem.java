/*
 * Holds a time string, a programme name and two int ids, fstlvlId and typeId, each read and
 * written through its own accessor with no checks or conversion.
 */
package com.rallerel.imgo.vo;

public class PItem {
	private String time;
	private String progromName;
	private int fstlvlId;
	private int typeId;
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getProgromName() {
		return progromName;
	}
	public void setProgromName(String progromName) {
		this.progromName = progromName;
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
}
