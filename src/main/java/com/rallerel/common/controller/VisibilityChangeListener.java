package com.rallerel.common.controller;

/**
 * 外部监听控制面板显示/隐藏状态变化的回调接口
 */
public interface VisibilityChangeListener {
	
	/**
	 * 监听面板显示/隐藏 状态的变化
	 * 
	 * @param visible
	 */
	public void onVisibilityChanged(boolean visible);

}
