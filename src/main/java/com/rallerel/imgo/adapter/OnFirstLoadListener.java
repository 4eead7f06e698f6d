/*
 * Callback for the first completed banner image load.
 */
package com.rallerel.imgo.adapter;

/**
 * banner栏首次加载完成的监听器
 */
public interface OnFirstLoadListener {
	void onFirstLoaded();
}
