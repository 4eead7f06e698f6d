package com.elbera.support.log.statistics;

import android.content.Context;

import com.elbera.support.log.bean.ADAbsEvent;
import com.elbera.support.log.net.ADLogHttpController;
import com.elbera.support.log.net.ADPlayLogHttpController;

public class ADStatisticsLib {

	/**
	 * 数据统计初始化，传入Application Context 和是否是测试版本
	 *
	 * @param context
	 * @param debug
	 *            true为测试版本，false为正式版本
	 */
	public static void init(Context context, boolean debug) {
		// Only the application context is passed on, never the caller's own context.
		ADLog.init(context.getApplicationContext(), debug);
	}

	/**
	 * 上传日志事件
	 *
	 * @param context
	 * @param event
	 */
	public static void postEvent(Context context, ADAbsEvent event) {
		ADLogHttpController.getInstance(context).postEvent(event);
	}
	/**
	 *  上传游戏试玩事件
	 * @param context
	 * @param event
	 */
	public static void postPlayEvent(Context context, ADAbsEvent event) {
		// Play events go to a separate controller from ordinary log events.
		ADPlayLogHttpController.getInstance(context).postEvent(event);
	}

}
