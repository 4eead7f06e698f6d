/*
 * When run, wraps a string payload and a message code in a Message and posts it to LogSender's
 * main-looper handler.
 */
package com.rallerel.mpdt.util;

import android.os.Message;

final class DelayedMessage implements Runnable
{
	final String payload;
	final int what;
	
	DelayedMessage(String payload, int what)
	{
		this.payload = payload;
		this.what = what;
	}
	
	@Override
	public void run()
	{
		Message msg = Message.obtain();
		msg.obj = payload;
		msg.what = what;
		LogSender.handler.sendMessage(msg);
	}
}
