package com.rallerel.imgo.sys;

//系统参数获取 封装
public class SysParm {
	
	/**
	 * Static and process-wide; the fields stay 0 until some other code assigns them.
	 */
	public static int width; // 整个屏幕宽
	public static int height;
	public static int densityDpi;//dpi
	public static float density;//dpi比率
}
