package com.rallerel.framework.core;

import android.os.Handler;

/**
 * Lets an action be wired to an activity handler and given its message data.
 */
public interface BaseActionInterface {
	
	void setActivityHandler(Handler activityHandler);
	
	// indicate which method to invoke
	void setMessageData(MessageData messageData);
}
