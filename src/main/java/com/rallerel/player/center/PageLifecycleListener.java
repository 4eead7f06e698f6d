/*
 * Listener contract mirroring page lifecycle callbacks, including saving instance state into a
 * Bundle.
 */
package com.rallerel.player.center;

import android.os.Bundle;

public interface PageLifecycleListener {

	void onCreate();
	
	void onDestroy();
	
	void onResume();
	
	void onPause();
	
	void onStart();
	
	void onStop();
	
	void onSaveInstanceState(Bundle outState);

}
