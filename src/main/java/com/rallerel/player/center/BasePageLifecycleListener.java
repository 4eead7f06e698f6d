package com.rallerel.player.center;

import android.os.Bundle;

/**
 * A PageLifecycleListener that does nothing on each callback; layers override the ones they follow.
 */
public class BasePageLifecycleListener implements PageLifecycleListener {

	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
}
