/*
 * Queue listener that treats each queued item as a CallBackData and performs its reflective call;
 * any exception is logged and not thrown out of process.
 */
package com.rallerel.framework.listener;

import com.rallerel.framework.core.BaseQueueListener;
import com.rallerel.framework.utils.CallBackUtil;
import com.rallerel.framework.utils.Logger;

public class CallBackListener extends BaseQueueListener {
	public CallBackListener(String name){
		super(name);
	}
	@Override
	public void process(Object data) {
		CallBackData callbackData = (CallBackData)data;
		try{
			CallBackUtil.dynamicInvoke(callbackData);
		}catch(Exception e){
			Logger.error(e);
		}
	}

}
