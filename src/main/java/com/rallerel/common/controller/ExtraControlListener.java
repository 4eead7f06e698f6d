/*
 * Hooks the host supplies to the panel for DLNA sending, full-screen switching and the screen-lock
 * query.
 */
package com.rallerel.common.controller;

public interface ExtraControlListener {
	
	/**
	 * DLNA按钮的点击事件侦听接口
	 */
	public void sendToDLNA();
	
	/**
	 * 横竖屏全屏按钮的回调监听
	 */
	public void setFullScreen();
	
	/**
	 * 屏幕是否已锁定
	 */
	public boolean isScreenLocked();

}
