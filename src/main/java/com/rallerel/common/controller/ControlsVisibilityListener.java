package com.rallerel.common.controller;

/**
 * 播放器控制面板的 显示/隐藏状态 变化的回调侦听接口
 */
public interface ControlsVisibilityListener {
	
	/**
	 * 控制面板的 显示/隐藏状态 发生变化的回调方法
	 * 
	 * @param visible
	 */
	public void onControlsVisibilityChanged(boolean visible);

}
