/*
 * Runs on the looper it is given. It dispatches each Message by its what code to the matching
 * LogSender post method, passing msg.obj as the string body.
 */
package com.rallerel.mpdt.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainHandler extends Handler
{
	MainHandler(Looper looper)
	{
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) 
	{
		// Codes outside 10 to 16 match no case and are ignored.
		switch (msg.what)
		{
			case 10:
				LogSender.postPlayData((String) msg.obj);
				break;
			case 11:
				LogSender.postVodData((String) msg.obj);
				break;
			case 12:
				LogSender.postLiveHeartbeatData((String) msg.obj);
				break;
			case 13:
				LogSender.postEventData((String) msg.obj);
				break;
			case 14:
				LogSender.postAdExitData((String)msg.obj);
				break;
			case 15:
				LogSender.postAdLastRequestData((String)msg.obj);
				break;
			case 16:
				LogSender.postRecommendData((String)msg.obj);
				break;
		}
	}
}
