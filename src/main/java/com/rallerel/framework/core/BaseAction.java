/*
 * Posts a Message to the Handler given to setActivityHandler, with the type as its what code and
 * the stored MessageData as its obj; the handler must be set before sending.
 */
package com.rallerel.framework.core;

import android.os.Handler;
import android.os.Message;

public abstract class BaseAction {
	
	private Handler activityHandler;
	private MessageData messageData;
	
	public void setActivityHandler(Handler activityHandler) {
		this.activityHandler = activityHandler;
	}
	
	public void sendMessage() {
		sendMessage(0);
	}
	
	public void setMessageData(MessageData messageData) {
		this.messageData = messageData;
	}
	
	public void sendMessage(int type) {
		Message message = Message.obtain(this.activityHandler, type, this.messageData);
		this.activityHandler.sendMessage(message);
	}
}
