package com.rallerel.framework.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class Logger {
	/**
	 * error日志输出
	 * @param e
	 */
	public static void error(Exception e){
		String message = e.toString();
		// Falls back to a fixed text so Log.e never receives an empty message.
		if(message==null||"".equals(message)){
			message = "detail error message is null.";
		}
		Logger.error(message);
	}
	/**
	 * error日志输出
	 * @param message
	 */
	public static void error(String message){
		Log.e("Framework", message);
	}
	/**
	 * info日志输出
	 * @param message
	 */
	public static void info(String message){
		Log.i("Framework", message);
	}
	/**
	 * debug日志输出
	 * @param message
	 */
	public static void debug(String message){
		Log.d("Framework", message);
	}
}
