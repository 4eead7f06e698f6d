/*
 * Runnable that P2pManager.stopP2p uses to call YFP2pMgr's unInit off the calling thread.
 */
package com.rallerel.imgo.net.p2p;

import com.rallerel.imgo.p2p.YFP2pMgr;

class UnInitTask implements Runnable {
	final P2pManager manager;

	UnInitTask(P2pManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		YFP2pMgr.getInstance().unInit();
	}
}
