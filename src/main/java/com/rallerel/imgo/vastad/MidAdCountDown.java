/*
 * The six-second lead-in before a mid-roll break: each tick shows the whole seconds left on
 * MidAdManager's countdown text, and the finish pauses the main video and starts the ad.
 */
package com.rallerel.imgo.vastad;

class MidAdCountDown extends IntervalTimer{
	final MidAdManager manager;
	MidAdCountDown(MidAdManager manager, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.manager = manager;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division floors, so 5,400 ms left shows "5".
		manager.countdownText.setText("" + millisUntilFinished / 1000);
	}

	@Override
	public void onFinish() {
		manager.adFinished = true;
		manager.countdownText.setText("0");
		if (manager.mainPlayer != null && manager.mainPlayer.isPlaying()) {
			manager.mainPlayer.pause();
		}
		// Starts the buffering messages before the ad is loaded.
		manager.scheduleTimers();
		manager.showMidAd(manager.midAdTriggered);
	}

}
