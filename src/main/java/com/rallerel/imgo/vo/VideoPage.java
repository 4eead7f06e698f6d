package com.rallerel.imgo.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of videos, with the video kinds of the search that gave it.
 */
public class VideoPage {

	private Page page = new Page();
	private List<Video> vList = new ArrayList<Video>();
	private List<VideoType> vtList;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public List<Video> getvList() {
		return vList;
	}

	public void setvList(List<Video> vList) {
		this.vList = vList;
	}

	public List<VideoType> getVtList() {
		return vtList;
	}

	public void setVtList(List<VideoType> vtList) {
		this.vtList = vtList;
	}
}
