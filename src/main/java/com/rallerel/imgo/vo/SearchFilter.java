package com.rallerel.imgo.vo;

/**
 * One filter of a category (name shown, value sent).
 */
public class SearchFilter {

	private String filterName;
	private String filterValue;
	private boolean checked;

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public String getFilterValue() {
		return filterValue;
	}

	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
