/*
 * Callback told whether the control panel is now shown or hidden.
 */
package com.rallerel.common.controller;

public interface OverlayVisibilityListener {
	
	/**
	 * 控制面板时候显示的回调监听接口
	 * 
	 * @param visible 
	 */
	public void onVisibilityChanged(boolean visible);

}
