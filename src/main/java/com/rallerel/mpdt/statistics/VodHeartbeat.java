/*
 * Sends a periodic heartbeat record while a video plays, driven by a countdown timer. play creates
 * the heartbeat data from the session's public data and starts the timer, and stop cancels it. On
 * each tick, if the app is in the foreground, the act, index, time and play position are updated
 * on that same object, which is then posted as JSON. The static isRunningForeground checks
 * foreground state separately, by comparing the top task's activity class with the package name.
 */
package com.rallerel.mpdt.statistics;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.PlayPublicData;
import com.rallerel.mpdt.data.VodHeartbeatData;
import com.rallerel.mpdt.provider.IVodProvider;
import com.rallerel.mpdt.util.AdvancedCountdownTimer;
import com.rallerel.mpdt.util.DeviceInfo;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.util.SendDataUtil;

import java.util.List;

/**
 * 心跳帧事件<br/>
 * 通过 {@link #play(PlayPublicData)}/{@link #stop()} 启动/停止心跳帧数据记录
 */
public class VodHeartbeat extends AdvancedCountdownTimer {

    private VodHeartbeatData heartbeatData;
    private Context context;
    /**
     * Heartbeat sequence number. It starts at 0, advances only on ticks that actually send, and is
     * not reset by play or stop, so numbering continues across sessions on the same instance.
     */
    private int idx = 0;

    public static final String ACT_HEARBEAT = "heartbeat";

    /**
     * 300 * 1000 ms is 300,000 ms, which is five minutes when used as the tick interval.
     */
    public static final long heartbeatTime = 300 * 1000;
    IVodProvider iVodProvider;

    public VodHeartbeat(long millisInFuture, long countDownInterval, Context context, IVodProvider iVodProvider) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.iVodProvider = iVodProvider;
    }

    public VodHeartbeat(Context context, IVodProvider iVodProvider) {
        // Passes Long.MAX_VALUE as the total duration and heartbeatTime as the interval to the
        // timer.
        super(Long.MAX_VALUE, heartbeatTime);
        this.context = context;
        this.iVodProvider = iVodProvider;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 判断APP是否处在前台,如果是的话，就传心跳帧
        if (DeviceInfo.isAppInForeground(context)) {
            // heartbeatData is assigned only in play(), so ticks rely on play having run first.
            // The same object is changed and serialized again on every tick.
            heartbeatData.setAct(ACT_HEARBEAT);
            heartbeatData.setIdx(idx++);
            heartbeatData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));
            if (iVodProvider != null) {
                heartbeatData.setCt(iVodProvider.getPlayPosition());
            }

            String json = JSON.toJSONString(heartbeatData);
            SendDataUtil.postSDKJson(json, 11);
        }
    }

    /**
     * 播放时，可开始心跳帧
     *
     * @param publicData 播放公共数据
     */
    public void play(PlayPublicData publicData) {
        // A new data object per play picks up that session's public data. It is set before start()
        // so the first tick already finds it.
        heartbeatData = new VodHeartbeatData(context, true, publicData);
        start();
    }
    /**
     * 播放结束/或跳出页面，可停止心跳帧
     */
    public void stop() {
        cancel();
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isRunningForeground(Context context) {
        // Defaults to false, which is also the result when any exception is thrown below.
        boolean isTop = false;
        try {
            String packageName = context.getApplicationContext().getPackageName();
            String topActivityClassName = getTopActivityName(context.getApplicationContext());
            System.out.println("packageName=" + packageName + ",topActivityClassName=" + topActivityClassName);
            // Foreground means the top activity's class name begins with this app's package name.
            // A null name, or the "" returned after a SecurityException, gives false for any
            // non-empty package name.
            if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
                System.out.println("---> isRunningForeGround");
                isTop = true;
            } else {
                System.out.println("---> isRunningBackGround");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTop;

    }

    /**
     * 获取当前运行在前台的activity名称
     *
     * @return 前台的activity类名
     */
    private static String getTopActivityName(Context context) {
        String topActivityClassName = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) asks for at most one task, the one on top; a null list leaves the
            // result null.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null) {
                ComponentName f = runningTaskInfos.get(0).topActivity;
                topActivityClassName = f.getClassName();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            topActivityClassName = "";
        }

        return topActivityClassName;

    }

}
