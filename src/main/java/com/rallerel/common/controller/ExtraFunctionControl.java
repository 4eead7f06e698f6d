/*
 * Declares the optional player actions beyond basic playback: full-screen toggling with a click
 * listener, favorites, sharing, download, DLNA sending, floating window and quality change.
 */
package com.rallerel.common.controller;

import com.rallerel.common.widget.YBOPlayer;

public interface ExtraFunctionControl {
	void setOnFullScreenClickedListener(YBOPlayer.OnFullScreenClickedListener fullLisener);
	void setFullScreen();
	boolean isFullScreen();
	boolean addFavorite();
	void share();
	void downloadVideo();
	void sendToDLNA();
	void changeToFloatWindow();
	boolean changeVideoQuality();
}
