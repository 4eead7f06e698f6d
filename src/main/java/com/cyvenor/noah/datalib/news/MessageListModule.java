/*
 * Serializable page of messages: messageList holds the MessageMoulde items and nextRecondId holds
 * a long kept alongside them, both with plain accessors.
 */
package com.cyvenor.noah.datalib.news;

import java.io.Serializable;
import java.util.List;

public class MessageListModule implements Serializable {
	private static final long serialVersionUID = 5918764534463775541L;
	private long nextRecondId;
	/**
	 * Null until set; a caller should check it before iterating.
	 */
	private List<MessageMoulde> messageList;
	public long getNextRecondId() {
		return nextRecondId;
	}
	public void setNextRecondId(long nextRecondId) {
		this.nextRecondId = nextRecondId;
	}
	public List<MessageMoulde> getMessageList() {
		return messageList;
	}
	public void setMessageList(List<MessageMoulde> messageList) {
		this.messageList = messageList;
	}

}
