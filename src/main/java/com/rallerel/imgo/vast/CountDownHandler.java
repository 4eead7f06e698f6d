/*
 * Runs CountDown updates on the handler's thread through a weak reference: what 0 refreshes the
 * label and then decrements duration, and what 1 calls the listener's onPlaybackFinished. Messages
 * are ignored once the CountDown is collected.
 */
package com.rallerel.imgo.vast;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CountDownHandler extends Handler {
	
	private WeakReference<CountDown> countDownRef;
	
	public CountDownHandler(CountDown countDown)
	{
		this.countDownRef = new WeakReference<CountDown>(countDown);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		final CountDown countDown = countDownRef.get();
		
		if(countDown == null)
		
			return;
		
		switch (msg.what) {
		case 0:
			countDown.updateLabel();
			countDown.duration--;
			break;
		
		case 1:
			if(countDown.listener != null)
				countDown.listener.onPlaybackFinished();
			break;
		}
	}
}
