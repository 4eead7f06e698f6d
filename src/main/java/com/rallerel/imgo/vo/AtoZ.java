package com.rallerel.imgo.vo;

/**
 * A part in the A-to-Z index of a channel.
 */
public class AtoZ {

	private int fstlvlId;
	private int typeId;
	private String pname;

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
}
