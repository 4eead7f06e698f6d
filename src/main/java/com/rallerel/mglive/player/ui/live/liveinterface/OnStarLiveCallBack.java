/*
 * Callbacks for live stream events: start, pause, resume, reconnect, poor network and forced stop.
 */
package com.rallerel.mglive.player.ui.live.liveinterface;

public interface OnStarLiveCallBack {

	public void onStarLiveReconnect();
	public void onStarLiveResume();
	public void onStarLivePause();
	public void onStarLiveNetworkBad();
	public void onStarLiveStart();
	public void onStarLiveStopForce();
}
