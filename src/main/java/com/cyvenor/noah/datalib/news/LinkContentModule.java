/*
 * Serializable holder for a comment message's link target: a string vid, an int vtype and a
 * commentId string, each read and written through a plain getter and setter.
 */
package com.cyvenor.noah.datalib.news;

import java.io.Serializable;

/**
 * 评论消息
 */
public class LinkContentModule implements Serializable {
	
	/**
	 * The fixed id keeps serialized instances readable across builds of this class.
	 */
	private static final long serialVersionUID = -4348150546748422832L;
	private String vid;
	private int vtype;
	private String commentId;
	
	
	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public int getVtype() {
		return vtype;
	}

	public void setVtype(int vtype) {
		this.vtype = vtype;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

}
