/*
 * Starts the push service on the first broadcast received in this process. The static flag makes
 * later broadcasts only log until the process starts again.
 */
package com.rallerel.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallerel.imgo.util.TLog;

public class StartPushServiceReceiver extends BroadcastReceiver{
	private static boolean isStarted = false;
	public void onReceive(Context context, Intent intent){
		TLog.d("pushlog","enter boardcase");
		if(!isStarted){
			TLog.d("pushlog","StartPushServiceReveiver onReceiver");
			PushService.actionStart(context);
			isStarted = true;
		}
	}
}
