/*
 * Pairs a PartDetail with a VideoPage so both can be passed around as one object.
 */
package com.rallerel.imgo.vo;

public class PartDetailPage {

	private PartDetail pd;
	private VideoPage vp;
	public PartDetail getPd() {
		return pd;
	}
	public void setPd(PartDetail pd) {
		this.pd = pd;
	}
	public VideoPage getVp() {
		return vp;
	}
	public void setVp(VideoPage vp) {
		this.vp = vp;
	}
}
