package com.rallerel.common.controller;

/**
 * 控制板接口，实现了该接口便能自己定义控制板。
 * 
 */
public interface PlayerController {

	/**
	 * 按照进度百分比对SeekBar进行快进或快退。
	 * 
	 * @param percent 百分比
	 * @param dragging 是否在拖动进度条
	 */
	void addProgress(float percent, boolean dragging);

	/**
	 * 返回进度条当前进度的百分比
	 */
	float getProgressPercent();

	/**
	 * 主动关闭该控制板
	 */
	void hide();

	/**
	 * 获取控制板的显示状态
	 * 
	 * @return 显示状态
	 */
	boolean isShowing();

	/**
	 * 全屏点击事件
	 * 
	 * @param turnToFullScreen 点击之后变成哪一个状态
	 */
	void onFullScreenIconClicked(boolean turnToFullScreen);

	/**
	 * 第一个参数用于播放/暂停/seek等操作及获取当前的状态，第二个参数提供额外的功能，如全屏/DLNA。
	 * 
	 * @param playerControl
	 * @param extraControl
	 */
	void setFunction(MediaPlayerControl playerControl, ExtraControlListener extraControl);

	/**
	 * 设置进度条拖动的监听
	 */
	void setOnVideoProgressChangeListener(ProgressDragListener l);

	/**
	 * 设置视频名称
	 */
	void setVideoName(String videoName);

	/**
	 * 主动显示控制板
	 */
	void show();

	/**
	 * 电池电量更新
	 * 
	 * @param percent 百分比
	 */
	void updateBatteryLevel(int percent);
}
