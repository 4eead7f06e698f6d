package com.rallerel.imgo.vo;

import java.util.List;

/**
 * A channel category with its search filters and menu items.
 */
public class Category {

	private int fstlvlId;
	private String name;
	private List<SearchFilter> filter;
	private List<MenuItem> menus;

	public int getFstlvlId() {
		return fstlvlId;
	}

	public void setFstlvlId(int fstlvlId) {
		this.fstlvlId = fstlvlId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SearchFilter> getFilter() {
		return filter;
	}

	public void setFilter(List<SearchFilter> filter) {
		this.filter = filter;
	}

	public List<MenuItem> getMenus() {
		return menus;
	}

	public void setMenus(List<MenuItem> menus) {
		this.menus = menus;
	}
}
