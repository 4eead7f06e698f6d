package com.rallerel.imgo.vo;

import java.util.List;

/**
 * A vote with its choices.
 */
public class Votes {

	private int voteid;
	private String votetitle;
	private List<VoteItem> list;

	public int getVoteid() {
		return voteid;
	}

	public void setVoteid(int voteid) {
		this.voteid = voteid;
	}

	public String getVotetitle() {
		return votetitle;
	}

	public void setVotetitle(String votetitle) {
		this.votetitle = votetitle;
	}

	public List<VoteItem> getList() {
		return list;
	}

	public void setList(List<VoteItem> list) {
		this.list = list;
	}
}
