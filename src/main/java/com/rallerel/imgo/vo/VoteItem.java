package com.rallerel.imgo.vo;

/**
 * One choice of a vote.
 */
public class VoteItem {

	private int id;
	private int fstlvlId;
	private int typeId;
	private String itemText;
	private String progromName;
	private String time;
	private int totalvote;
	private boolean selected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getItemText() {
		return itemText;
	}

	public void setItemText(String itemText) {
		this.itemText = itemText;
	}

	public String getProgromName() {
		return progromName;
	}

	public void setProgromName(String progromName) {
		this.progromName = progromName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getTotalvote() {
		return totalvote;
	}

	public void setTotalvote(int totalvote) {
		this.totalvote = totalvote;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
