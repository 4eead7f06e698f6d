/*
 * Sends periodic playback heartbeats for on-demand video. play builds a VodHeartbeatData from the
 * shared play data and starts the countdown timer. On each tick while the app is in the
 * foreground, the record is stamped with act "heartbeat", a rising index, the formatted current
 * time and the provider's play position, then posted as JSON. stop cancels the timer. play must
 * come before the first tick, because onTick writes into the record that play creates.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.data.PlayPublicData;
import com.rallerel.mpdt.data.VodHeartbeatData;
import com.rallerel.mpdt.provider.IVodProvider;
import com.rallerel.mpdt.util.AdvancedCountdownTimer;
import com.rallerel.mpdt.util.SendDataReport;
import com.cyvenor.json.JsonUtil;

import java.util.List;

public class VodHeartbeat extends AdvancedCountdownTimer {
    /**
     * Default tick interval: 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    public static final long heartbeatTime = 5 * 60 * 1000;
    public static final String ACT_HEARBEAT = "heartbeat";
    /**
     * Counts sent heartbeats; it grows only on ticks that actually post, and neither play nor stop
     * resets it.
     */
    private int idx = 0;
    private Context context;

    private SendDataReport report;
    private VodHeartbeatData heartbeatData;

    IVodProvider iVodProvider;

    public VodHeartbeat(long totalMillisInFuture, long countDownInterval, Context context
                        , IVodProvider iVodProvider) {
        super(totalMillisInFuture, countDownInterval);
        this.context = context;
        this.iVodProvider = iVodProvider;
        if (report == null) {
            report = new SendDataReport(context);
        }
    }

    public VodHeartbeat(Context context, IVodProvider iVodProvider) {
        // Total duration Long.MAX_VALUE makes the timer run in practice until stop, ticking every
        // heartbeatTime.
        super(Long.MAX_VALUE, heartbeatTime);
        this.context = context;
        this.iVodProvider = iVodProvider;
        if (report == null) {
            report = new SendDataReport(context);
        }
    }

    @Override
    public void onTick(long tick) {
        if (AppBaseInfoUtil.isRunningForeground()) {
            heartbeatData.setAct(ACT_HEARBEAT);
            // Post-increment, so the first heartbeat sent carries idx 0, the second 1, and so on.
            heartbeatData.setIdx(idx++);
            heartbeatData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));

            // Without a provider, ct keeps whatever value the record already held.
            if (iVodProvider != null) {
                heartbeatData.setCt(iVodProvider.getPlayPosition());
            }

            report.postSDKJson(JsonUtil.objectToJsonString(heartbeatData, VodHeartbeatData.class), 11);
        }
    }

    @Override
    public void onFinish() {
    }

    public void play(PlayPublicData bigDataPlayPublicData,boolean isP2P){
        heartbeatData = new VodHeartbeatData(context, true,bigDataPlayPublicData,isP2P);
        start();
    }

    public void stop() {
        cancel();
    }


    /**
     * Treats the app as foreground when the top activity's class name starts with this package
     * name. For example, package a.b and activity a.b.MainActivity give true. Any exception, or a
     * null name, gives false.
     */
    public static boolean isRunningForeground(Context context) {
        boolean isRunningForeGround = false;
        try {
            String packageName = context.getApplicationContext().getPackageName();
            String topActivityClassName = getTopActivityName(context.getApplicationContext());
            if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
                isRunningForeGround = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunningForeGround;

    }


    /**
     * Asks ActivityManager for at most one running task and returns the class name of its top
     * activity. A null task list leaves the result null. On a SecurityException the result is an
     * empty string, which fails the prefix check unless the package name is also empty.
     */
    private static String getTopActivityName(Context context) {
        String topActivityClassName = null;
        try {
            ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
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
