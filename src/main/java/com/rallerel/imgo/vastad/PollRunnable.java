/*
 * Poll loop for MidAdManager, run every 200 ms: counts ticks while the main video plays and, once
 * a callback is set, checks for an ad trigger.
 */
package com.rallerel.imgo.vastad;

class PollRunnable implements Runnable {

    final MidAdManager manager;
	
	PollRunnable(MidAdManager midadManager) {
		this.manager = midadManager;
	}

	@Override
	public void run() {
		if (manager.mainPlayer != null && manager.mainPlayer.isPlaying())
			manager.playedTicks++;

		// Reposting before processing keeps the loop going after this run; only reset removes it.
		manager.handler.postDelayed(this, 200L);

		if (manager.callback != null) {
			manager.processEveryTick();
		}
	}

}
