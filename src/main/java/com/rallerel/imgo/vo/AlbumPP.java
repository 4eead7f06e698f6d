package com.rallerel.imgo.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of albums.
 */
public class AlbumPP {

	private Page page = new Page();
	private List<Album> vList = new ArrayList<Album>();

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public List<Album> getvList() {
		return vList;
	}

	public void setvList(List<Album> vList) {
		this.vList = vList;
	}
}
