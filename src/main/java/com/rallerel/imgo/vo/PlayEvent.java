/*
 * Single time-stamped entry in a playback event list: type takes one of the T_ constants, point is
 * the play position, and bufferType is filled only for T_BUFFER events.
 */
package com.rallerel.imgo.vo;

public class PlayEvent {

	/**
	 * 开始点播
	 */
	public static final int T_START = 0;
	/**
	 * 开始区间段
	 */
	public static final int T_RANGE_START = 1;
	/**
	 * 结束区间段
	 */
	public static final int T_RANGE_END = 2;
	/**
	 * 暂停
	 */
	public static final int T_PAUSE_START = 3;
	/**
	 * 播放
	 */
	public static final int T_PAUSE_END = 4;
	/**
	 * 缓冲
	 */
	public static final int T_BUFFER = 5;
	/**
	 * 缓冲完成
	 */
	public static final int T_END_BUFFER = 6;
	/**
	 * 关闭
	 */
	public static final int T_CLOSE = 8;

	/**
	 * 事件类型
	 */
	public int type;
	/**
	 * 事件发生时间
	 */
	public long time;

	/**
	 * 播放点
	 */
	public int point;

	/**
	 * 缓冲类型
	 */
	public int bufferType;

}
