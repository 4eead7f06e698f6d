package com.rallerel.imgo.vast.model;

/** A banner ad of a channel page, with the id of its slot. */
public class VASTChannelAd extends VASTAd {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
