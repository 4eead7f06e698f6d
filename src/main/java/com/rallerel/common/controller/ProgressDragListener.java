/*
 * Lets outside code follow a progress drag: its start, each user-driven progress value, and its
 * stop.
 */
package com.rallerel.common.controller;

public interface ProgressDragListener {
	
	/**
	 * 当进度滑块拖动时的回调侦听器
	 * 
	 * @param progress
	 */
	public void onDragging(int progress);

	/**
	 * 手指停止拖拽slider时的回调方法
	 */
	public void onStopDrag();

	/**
	 * 手指开始拖拽slider时的回调方法
	 */
	public void onStartDrag();

}
