/*
 * Holds an error code and message, an is_ad int, a play_url and a svc_item_id. The accessors store
 * values unchanged. toString lists all five fields, so a logged instance shows its whole state.
 */
package com.rallerel.imgo.vo;

public class PlayData {
	private int err_code;
	private String err_msg;
	private int is_ad;
	private String play_url;
	private int svc_item_id;

	public int getErr_code() {
		return err_code;
	}

	public void setErr_code(int err_code) {
		this.err_code = err_code;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	public int getIs_ad() {
		return is_ad;
	}

	public void setIs_ad(int is_ad) {
		this.is_ad = is_ad;
	}

	public String getPlay_url() {
		return play_url;
	}

	public void setPlay_url(String play_url) {
		this.play_url = play_url;
	}

	public int getSvc_item_id() {
		return svc_item_id;
	}

	public void setSvc_item_id(int svc_item_id) {
		this.svc_item_id = svc_item_id;
	}

	@Override
	public String toString() {
		return "PlayData [err_code=" + err_code + ", err_msg=" + err_msg
				+ ", is_ad=" + is_ad + ", play_url=" + play_url
				+ ", svc_item_id=" + svc_item_id + "]";
	}
}
