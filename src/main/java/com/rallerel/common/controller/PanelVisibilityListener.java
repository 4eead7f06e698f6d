package com.rallerel.common.controller;

/**
 * 控制面板显示/隐藏状态变化 回调接口(即外部侦听控制面板显示/隐藏状态通知)~
 */
public interface PanelVisibilityListener {
	
	/**
	 * 监听面板显示/隐藏 状态的变化
	 * 
	 * @param visible
	 */
	public void onVisibilityChanged(boolean visible);

}
