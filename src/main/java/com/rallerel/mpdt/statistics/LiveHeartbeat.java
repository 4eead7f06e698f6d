/*
 * A CountDownTimer that, between play and stop, posts a "heartbeat" record every five minutes
 * while DeviceInfo reports the app in the foreground. play builds the record from the given public
 * data and restarts the timer; stop cancels it. Separate static helpers test whether the top
 * running task belongs to this app's package.
 */
package com.rallerel.mpdt.statistics;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.CountDownTimer;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.LiveHeartbeatData;
import com.rallerel.mpdt.data.PlayPublicData;
import com.rallerel.mpdt.util.DeviceInfo;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.util.SendDataUtil;

import java.util.List;

public class LiveHeartbeat extends CountDownTimer{
	public final static String ACT_HEARBEAT = "heartbeat";
	public final static String ACT_PLAY = "play";
	/**
	 * 5 * 60 * 1000 = 300000 ms between ticks.
	 */
	public final static long heartbeatTime = 5 * 60 * 1000;
	private Context context;
	private LiveHeartbeatData heartbeatData;
	private int idx = 0;
	private boolean mSync = false;
	public LiveHeartbeat(long millisInFuture, long countDownInterval,Context context) {
		super(millisInFuture, countDownInterval);
		this.context = context;
	}

	public LiveHeartbeat(Context context) {
		// Long.MAX_VALUE as the total duration keeps the timer ticking until cancelled rather than
		// running out.
		super(Long.MAX_VALUE, heartbeatTime);
		this.context = context;
	}

	@Override
	public void onFinish() {
	}
	@Override
	public void onTick(long millisUntilFinished) {
		if (DeviceInfo.isAppInForeground(context)) {
			heartbeatData.setAct(ACT_HEARBEAT);
			heartbeatData.setPurl("");
			// idx starts at 0 and is kept across play calls, so sequence numbers continue after a
			// restart.
			heartbeatData.setIdx(idx++);
			heartbeatData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));
			SendDataUtil.postSDKJson(JSON.toJSONString(heartbeatData),12);
		}
	}



	public void play(PlayPublicData mPlayPublicData, boolean isPhone){
		heartbeatData = new LiveHeartbeatData(context, mPlayPublicData);
		// Cancelling before start makes a repeated play restart the countdown from a full
		// interval.
		cancel();
		start();
	}

	public void stop(){
		cancel();
	}

	public static boolean isRunningForeground(Context context) {
		boolean isFlag = false;
		try {
			String packageName = context.getApplicationContext().getPackageName();
			String topActivityClassName = getTopActivityName(context.getApplicationContext());
			System.out.println("packageName=" + packageName + ",topActivityClassName=" + topActivityClassName);
			// Foreground means the top activity's class name starts with the package name, e.g.
			// package "a.b" matches "a.b.MainActivity"; a null name or any exception gives false.
			if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
				System.out.println("---> isRunningForeGround");
				isFlag = true;
			} else {
				System.out.println("---> isRunningBackGround");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isFlag;
	}

	private static String getTopActivityName(Context context) {
		String topActivityClassName = null;
		try {
			ActivityManager activityManager = (ActivityManager) (context
					.getSystemService(android.content.Context.ACTIVITY_SERVICE));
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
					.getRunningTasks(1);
			if (runningTaskInfos != null) {
				ComponentName f = runningTaskInfos.get(0).topActivity;
				topActivityClassName = f.getClassName();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			// A SecurityException yields "" instead of null.
			topActivityClassName = "";
		}
		return topActivityClassName;
	}

}
