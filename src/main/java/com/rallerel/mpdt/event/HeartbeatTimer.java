/*
 * Sends a heartbeat record every five minutes while the app owns the top activity. It relies on a
 * CountDownTimer whose total length of Long.MAX_VALUE keeps it ticking for practical purposes
 * indefinitely. startHeartbeat must run before the first tick, because it creates the
 * HeartbeatData that onTick edits and resends. The first tick reports act "play", and later ticks
 * report "heartbeat" with an empty purl and a rising idx. Every record goes to LogSender as code
 * 12.
 */
package com.rallerel.mpdt.event;

import android.content.Context;
import android.os.CountDownTimer;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.HeartbeatData;
import com.rallerel.mpdt.data.PlayPublicData;
import com.rallerel.mpdt.util.DeviceInfo;
import com.rallerel.mpdt.util.LogSender;
import com.rallerel.mpdt.util.TimeUtil;

public class HeartbeatTimer extends CountDownTimer{

	private HeartbeatData data;
	private	int index = 1;
	private boolean paused = false;
	
	private Context context;
	
    public HeartbeatTimer(Context context) {
	    //时间转成毫秒 ,单位:毫秒
		super(Long.MAX_VALUE, 5 * 60 * 1000);
		

		this.context = context;
	}

	@Override
	public void onFinish() {
    }

	@Override
	public void onTick(long millisUntilFinished) {

		// log心跳信息 && 出发心跳请求日志
		if(!DeviceInfo.isAppInForeground(context))
			return;

		if(!paused)
		{
			if(index == 1)
			{
				data.setAct("play");
			}
			else
			{
				data.setAct("heartbeat");
				data.setPurl("");
			}
			
			data.setIdx(index++);
			data.setTime(TimeUtil.formatTime(System.currentTimeMillis()));
			
			LogSender.sendDelayed(JSON.toJSONString(data),12);	
		}
		else
		{
			// While paused, the first tick sends two records: a "play" record, then a "heartbeat"
			// record with idx 1, each serialized at once.
			if(index == 1)
			{
				data.setAct("play");
				data.setTime(TimeUtil.formatTime(System.currentTimeMillis()));
				LogSender.sendDelayed(JSON.toJSONString(data),12);	
			}

			data.setAct("heartbeat");
			data.setPurl("");

			data.setIdx(index++);
			data.setTime(TimeUtil.formatTime(System.currentTimeMillis()));
			LogSender.sendDelayed(JSON.toJSONString(data),12);	
		}
	
	}
	
	
	public void stop() 
	{
		cancel();
	}
	
	/**
	 * The index is not reset here, so a restarted heartbeat keeps counting from where the last one
	 * stopped.
	 */
	public void startHeartbeat(PlayPublicData publicData) 
	{
		data = new HeartbeatData(context,publicData);
		cancel();
		start();
	}
	
	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

}
