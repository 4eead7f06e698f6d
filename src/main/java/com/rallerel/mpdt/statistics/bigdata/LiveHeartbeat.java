/*
 * Sends a periodic heartbeat during live playback. play() builds the heartbeat payload from the
 * play's public data and restarts an Android CountDownTimer. Each tick while the app is in the
 * foreground stamps that payload and posts it as JSON with report type 12. With Long.MAX_VALUE as
 * the countdown length, the timer keeps ticking every heartbeatTime until stop() cancels it. The
 * static isRunningForeground helper checks foreground state on its own, from the top task's
 * activity name.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.CountDownTimer;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.LiveHeartbeatData;
import com.rallerel.mpdt.data.PlayPublicData;
import com.rallerel.mpdt.util.DeviceInfo;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.util.SendDataReport;

import java.util.List;

public class LiveHeartbeat extends CountDownTimer {

    public static final String ACT_HEARBEAT = "heartbeat";
    public static final String ACT_PLAY = "play";

    /**
     * heartbeat interval in milliseconds
     */
    public static final long heartbeatTime = 5 * 60 * 1000;

    private LiveHeartbeatData heartbeatData;
    private Context context;
    private SendDataReport report;
    /**
     * Heartbeat sequence number, sent and then incremented on each foreground tick: the first
     * heartbeat carries 0, the next 1. play() does not reset it, so numbering continues across
     * plays.
     */
    private int idx = 0;
    private boolean mSync = false;

    public LiveHeartbeat(long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        if (report == null) {
            report = new SendDataReport(context);
        }
    }

    public LiveHeartbeat(Context context) {
        super(Long.MAX_VALUE, heartbeatTime);
        this.context = context;
        if (report == null) {
            report = new SendDataReport(context);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Background ticks send nothing and do not advance idx, so skipped ticks leave no gap in
        // the sequence.
        if (DeviceInfo.isAppInForeground(context)) {
            heartbeatData.setAct(ACT_HEARBEAT);
            heartbeatData.setPurl("");
            heartbeatData.setIdx(idx++);
            heartbeatData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));
            report.postSDKJson(JSON.toJSONString(heartbeatData), 12);
       }
    }

    public void play(final PlayPublicData playPublicData, boolean isPhoneVersion) {
        // A fresh payload replaces the previous one and is built before start(), so onTick always
        // has data to stamp.
        heartbeatData = new LiveHeartbeatData(context, playPublicData);
        // Cancelling first keeps a repeated play() from leaving two schedules running; start()
        // then restarts the five-minute cycle from this call.
        cancel();
        start();
    }

    public void stop(){
        cancel();
    }

    /**
     * check whether the app is in the foreground
     * @param context
     * @return boolean
     */
    public static boolean isRunningForeground (Context context)
    {
        boolean isForeground = false;
        try {
            String packageName = context.getApplicationContext().getPackageName();
            String topActivityClassName=getTopActivityName(context.getApplicationContext());
            System.out.println("packageName="+packageName+",topActivityClassName="+topActivityClassName);
            // Foreground means the top activity class name begins with the package name, e.g.
            // package com.example.app with top activity com.example.app.MainActivity; any
            // exception leaves the result false.
            if (packageName!=null&&topActivityClassName!=null&&topActivityClassName.startsWith(packageName)){
                System.out.println("---> isRunningForeGround");
                isForeground = true;
            }else{
                System.out.println("---> isRunningBackGround");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForeground;
    }

    /**
     * get the top activity
     * @param context
     * @return String
     */
    private static String getTopActivityName(Context context){
        String topActivityClassName=null;
        try {
            ActivityManager activityManager =
                    (ActivityManager)(context.getSystemService(android.content.Context.ACTIVITY_SERVICE)) ;
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
            if(runningTaskInfos != null){
                ComponentName f=runningTaskInfos.get(0).topActivity;
                topActivityClassName=f.getClassName();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            // An empty name on SecurityException makes isRunningForeground report background,
            // since an empty string cannot start with a non-empty package name.
            topActivityClassName="";
        }
        return topActivityClassName;
    }

}
