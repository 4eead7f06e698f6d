/*
 * Acts as the process-wide handler for uncaught exceptions. On a crash it prints the trace, saves
 * an error record with code "03", and logs a block of device and SIM details at warn level. It
 * then tells the analytics agent that the process is ending and kills its own process. install
 * must set the context before any crash, because buildDeviceInfo and the analytics call both read
 * it.
 */
package com.rallerel.imgo.global;

import android.content.Context;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.umeng.analytics.MobclickAgent;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static Context appContext;
	private static CrashHandler instance;
	static {
		// The single instance is made when the class loads; install only swaps the shared context,
		// so every call returns the same handler.
		instance = new CrashHandler();
	}
	public static CrashHandler install(Context ctx) {
		appContext = ctx;
		return instance;
	}

	private String buildDeviceInfo() {
		StringBuffer sb = new StringBuffer();

		// StackTraceElement is used only for its toString text, which joins class, method, file
		// and line number into one line; the first and last elements frame the block with dashes.
		StackTraceElement info1 = new StackTraceElement("---------------------", "----------------", 
				"---------------", 0);
		sb.append(info1);
		// 注意：权限是否获得
		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(
				Context.TELEPHONY_SERVICE);
		// ①imei
		String imei = tm.getDeviceId();
		// A null or empty value is written as the word "null" so that every field still prints.
		if(imei == null || "".equals(imei)){
			imei = "null";
		}
		StackTraceElement info1_1 = new StackTraceElement("\nimei_info: ", imei, "imei_info", 2);
		sb.append(info1_1);
		// ②imsi
		String imsi = tm.getSubscriberId();
		if (imsi == null || "".equals(imsi)) {
			imsi = "null";
		}
		StackTraceElement info1_1_1 = new StackTraceElement("\nimsi_info: ", imsi, "imsi_info", 3);
		sb.append(info1_1_1);
		// ③手机型号
		String mtype = android.os.Build.MODEL; // 手机型号
		if(mtype == null || "".equals(mtype)){
			mtype = "null";
		}
		StackTraceElement info1_1_1_1 = new StackTraceElement("\nmtype_info: ", mtype, "mtype_info", 4);
		sb.append(info1_1_1_1);
		// ④手机号码，有的可得，有的不可得
		String numer = tm.getLine1Number();
		if (numer == null || "".equals(numer)) {
			numer = "null";
		}
		StackTraceElement info1_1_1_1_1 = new StackTraceElement("\nnumber_info: ", numer, "numer_info", 5);
		sb.append(info1_1_1_1_1);
		StackTraceElement info1_1_2 = new StackTraceElement("---------------------", "----------------", 
				"---------------", 6);
		sb.append(info1_1_2);
		
		return sb.toString();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger.logDebug("CrashExceptionHandler", "get UncaughtException!!!");
		ex.printStackTrace();
		
		//保存错误信息
		ImgoErrorStatisticsData errorData = new ImgoErrorStatisticsData.Builder()
				.addErrorCode("03")
				.addErrorDesc("System uncaughtException ")
				.addErrorMessage(ex).build();
		errorData.save();	
		
		// 获取用户手机的信息
		try {
		    // Caught here so that a failure while reading phone details, such as a missing
		    // permission, still lets the process be killed below.
		    Logger.logWarn("CrashExceptionHandler", buildDeviceInfo());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		MobclickAgent.onKillProcess(appContext);
		Process.killProcess(Process.myPid());
	}
}
