/*
 * A callback pair reporting that the player controller was shown or hidden.
 */
package com.rallerel.player.vod.widget;

public interface IJustLookListener {
	void OnCtrlShow();
	void OnCtrlHide();
}
