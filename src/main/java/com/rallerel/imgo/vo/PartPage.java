package com.rallerel.imgo.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of parts (series, shows).
 */
public class PartPage {

	private Page page = new Page();
	private List<Part> pList = new ArrayList<Part>();

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public List<Part> getpList() {
		return pList;
	}

	public void setpList(List<Part> pList) {
		this.pList = pList;
	}
}
