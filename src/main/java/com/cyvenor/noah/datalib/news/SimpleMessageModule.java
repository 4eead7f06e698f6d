/*
 * Serializable pair of strings, messageType and unread, with plain accessors; unread is a String,
 * so any count in it has to be parsed by the caller.
 */
package com.cyvenor.noah.datalib.news;

import java.io.Serializable;

public class SimpleMessageModule implements Serializable {
	private static final long serialVersionUID = 2186784078318210895L;
	private String messageType;
	private String unread;
	public String getMessageType() {
		return messageType;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public String getUnread() {
		return unread;
	}
	public void setUnread(String unread) {
		this.unread = unread;
	}
}
