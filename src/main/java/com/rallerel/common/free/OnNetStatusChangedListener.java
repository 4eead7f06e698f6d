package com.rallerel.common.free;

/**
 * Receives network changes from NetStatusMonitor.
 */
public interface OnNetStatusChangedListener {
	/**
	 * 返回值非常重要：<br>
	 * 如果无需对网络变化进行处理，请返回true（防止网络变化事件被重复执行，浪费系统资源，同时也便于统一管理，if-else，有...）<br>
	 * 如果需要对网络变化进行处理，请返回false（目前也返回true，均可）
	 * @param isAvailable
	 * @param isWifi
	 * @param extra
	 * @param paused
	 * @return
	 */
	public boolean onNetStatusChanged(boolean isAvailable, boolean isWifi, String extra, boolean paused);
}
