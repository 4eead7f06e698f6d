package com.rallerel.imgo.vo;

/**
 * A user's reply on an activity page and the answer to it.
 */
public class ActivityReply {

	private String email;
	private String comment;
	private String reply;
	private String time;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
