/*
 * Counts drags and stalls during one play and reports them periodically through SendDataUtil,
 * using a CountDownTimer as the clock. drag() and buffer() increment counters, and each foreground
 * tick after the first sends them. Every send resets both counts to zero, so each report covers
 * only the span since the previous one. error() sends at once with an extra e code, stop() sends a
 * final report and cancels, and play() restarts the timer.
 */
package com.rallerel.mpdt.statistics;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.CountDownTimer;

import com.rallerel.mpdt.provider.IVodProvider;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.util.DeviceInfo;
import com.rallerel.mpdt.util.GuidUtil;
import com.rallerel.mpdt.util.SendDataUtil;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class BufferHeartbeat extends CountDownTimer{
	/**
	 * Tick interval in milliseconds: 300000 ms means five minutes between heartbeats with the
	 * three-argument constructor.
	 */
	public static final long  heartbeatTime = 300000;
    private Context context;
    private String url;
    private int t;
    IVodProvider  iVodProvider;
	
	public BufferHeartbeat(long millisInFuture, long countDownInterval,Context context,String url,int t) {
		super(millisInFuture, countDownInterval);
        this.context = context;
        this.url=url;
        this.t=t;
    }
	/**
	 * Runs for Long.MAX_VALUE milliseconds with heartbeatTime ticks; the first constructor lets
	 * the caller pick both values.
	 */
	public BufferHeartbeat(Context context,String url,int t) {
		super(Long.MAX_VALUE, heartbeatTime);
        this.context = context;
        this.url=url;
        this.t=t;
    }

    /**
     * Counts foreground ticks and is never reset. Only the first foreground tick of this object is
     * skipped; after a later play() restart, every foreground tick reports.
     */
    private int idx = 0;
	
	private int dragCount = 0;
	private int bufferCount = 0;
	/**
	 * Set only inside error(), so the e parameter appears in that one report and not in heartbeat
	 * or stop reports.
	 */
	private String error;
	
	public void onFinish() {
	}

	public void onTick(long millisUntilFinished) {
		//当在前台运行的时候，开始上报；当退到后台的时候，停止上报
		if(DeviceInfo.isAppInForeground(context)){ 
			// An idx of 0 marks the first foreground tick, which sends nothing; with three
			// foreground ticks, for example, the second and third send.
			if(idx>0){
				sendBufferEventData();
			}
			idx++;
		}
	}
	
	public void play(){
		// Cancelling first drops any running countdown before a new one starts. The counters are
		// kept, not reset.
		cancel();
		start();
	}
	
	public void drag(){
		dragCount++;
	}
	
	public void buffer(){
		bufferCount++;
	}
	
	/**
	 * Reports the counts so far with the play error's code (e), without stopping the heartbeat.
	 */
	public void error(String e){
		error = e;
		sendBufferEventData();
		error = null;
	}

	public void stop(){
		// The final report goes out before cancel, so counts gathered since the last tick are not
		// lost.
		sendBufferEventData();
		cancel();
	}
	
	private void sendBufferEventData() {
		sendData(context, dragCount, bufferCount,getHost(url),t,url);
		// The counts are zeroed right after being handed off, whether or not the request later
		// succeeds.
		dragCount = 0;
		bufferCount = 0;
	}
	
	public static boolean isRunningForeground(Context context) {
        boolean isRunningForeGround = false;
        try {
            String topActivityClassName = null;
            String packageName = context.getApplicationContext().getPackageName();
            topActivityClassName=getTopActivityName(context.getApplicationContext());
            System.out.println("packageName="+packageName+",topActivityClassName="+topActivityClassName);
            // Foreground means the top activity's class name begins with this app's package name.
            // Any exception leaves the result false.
            if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
                System.out.println("---> isRunningForeGround");
                isRunningForeGround = true;

            } else {
                System.out.println("---> isRunningBackGround");
            }

        } catch (Exception e) {
        	e.printStackTrace();
        }
        return isRunningForeGround;
    }
	
	private static String getTopActivityName(Context context) {
		String topActivityClassName = null;
		try {
			ActivityManager activityManager = (ActivityManager)  (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));  
			// Asks for only the top task. On a SecurityException the name becomes empty, which
			// fails the package-name prefix check, so the caller reports background.
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
			if(runningTaskInfos != null)  
			{  
				ComponentName f = runningTaskInfos.get(0).topActivity;   
				topActivityClassName=f.getClassName();
			}
		} catch(SecurityException e){
			e.printStackTrace();
			topActivityClassName = "";
		}
		return topActivityClassName;
	}
	
	/**
	 * 获取host
	 */
	private String getHost(String path) {
		String host = "";
		try {
			// MalformedURLException is a subclass of IOException, so an unparsable path leaves
			// host as the empty string.
			URL u = new URL(path); 
			host = u.getHost();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return host;
	}
	
	private void sendData(Context context, int sCount, int fCount,
			String host, int type, String url) {

		RequestParams params = new RequestParams();
		params.put("p", "3");// 3：安卓
		params.put("v", "imgotv-aphone-"
				+ AppBaseInfoUtil.getVersionNameByTablet());// 当前客户端版本
		params.put("u", GuidUtil.getGuid(context));// 客户端唯一ID
		params.put("s", sCount);// 拖动次数
		params.put("f", fCount);// 卡顿次数
		params.put("h", host);// 当次播放的视频地址的host
		params.put("t", type);// 0：默认 1：VOD 即点播 4：LIVE 即直播
		params.put("cv", "20151104");
		params.put("l", URLEncoder.encode(url));
		// Adds the e parameter only while error() has the field set; otherwise the parameters
		// match BufferEvent's.
		if (error != null) {
			params.put("e", error);// 播放错误码
		}

		SendDataUtil.getBufferData(params);
	}
}
