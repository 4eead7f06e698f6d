/*
 * Runnable that passes its CallBackData to CallBackUtil.dynamicInvoke, logging any exception so it
 * does not escape run.
 */
package com.rallerel.framework.core;

import com.rallerel.framework.listener.CallBackData;
import com.rallerel.framework.utils.CallBackUtil;
import com.rallerel.framework.utils.Logger;

public class CallBackThread implements Runnable {
	
	private CallBackData callBackData = null;
	
	public CallBackThread(CallBackData callBackData) {
		this.callBackData = callBackData;
	}

	@Override
	public void run() {
		try {
			CallBackUtil.dynamicInvoke(this.callBackData);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

}
