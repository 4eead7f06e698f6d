/*
 * On a shake, stops listening so one shake fires once, vibrates the pattern a single time (repeat
 * -1), then sends message 10 to the activity's handler.
 */
package com.rallerel.imgo.activity;

import android.os.Message;

import com.rallerel.imgo.sensor.OnShakeListener;

class ShakeTvListener implements OnShakeListener {

	final ShakeTvActivity activity;

	ShakeTvListener(ShakeTvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		activity.shakeDetector.unregister();
		activity.vibrator.vibrate((new long[]{
				500L, 200L, 500L, 200L
		}), -1);
		Message message2 = new Message();
		message2.what = 10;
		activity.handler.sendMessage(message2);
	}
}
