/*
 * Declares the basic playback operations a player exposes to its controls: position and seeking,
 * play state, buffering, stretch mode, player switching, restart and stopping.
 */
package com.rallerel.common.controller;

public interface BaseFunctionControl {
	int getCurrentPosition();
	void seekTo(int pos);
	boolean isPlaying();
	int getBufferedPercentage();
	void pause();
	int getDuration();
	boolean isStretchScreen();
	void setStretchScreen();
	boolean changePlayer();
	void start();
	/**
	 * 设置缓存时间
	 */
	int setBufferedTime(int time);
	void reStart();
	void stopPlayback();
	/**
	 * 播放器是否加载完成
	 */
	boolean isPrepared();
}
