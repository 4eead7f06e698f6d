/*
 * Records every player action as a PlayData record with a rising idx and a timestamp. On "stop" it
 * puts the PlayPublicData header first, sends the whole list through LogSender as code 11 and
 * clears it. When built with heartbeatEnabled, it owns a HeartbeatTimer: "play" refreshes the
 * header's GPS and restarts the timer with that header, "stop" cancels the timer, and setPaused
 * forwards the pause flag. Unlike PlayEventRecorder, a stop sends at any list size.
 */
package com.rallerel.mpdt.event;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.rallerel.mpdt.data.PlayData;
import com.rallerel.mpdt.data.PlayPublicData;
import com.rallerel.mpdt.util.LogSender;
import com.rallerel.mpdt.util.Logger;
import com.rallerel.mpdt.util.SharedPrefs;
import com.rallerel.mpdt.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayEventTracker{
	
	private PlayPublicData publicData;	
	private List<Object> events;
	
	public final String tag = "playerEvent";
	
	private int index = 1;
	
	private boolean heartbeatEnabled;	
	private HeartbeatTimer heartbeat;
	
	private Context context;
	
	public static PlayEventTracker create(Context context,boolean heartbeatEnabled) {
		return new PlayEventTracker(context,heartbeatEnabled);
	}
	
	private PlayEventTracker(Context context,boolean heartbeatEnabled) 
	{
		this.context = context;
		publicData = new PlayPublicData(context);	
		
		events = new ArrayList<Object>();
		this.heartbeatEnabled = heartbeatEnabled;
		
		if(heartbeatEnabled)
		{
			heartbeat = new HeartbeatTimer(context);	
		}
	}
	
	public PlayPublicData getPublicData()
	{
		return publicData;
	}

	/**
	 * 播放器 行为跟踪器 输入
	 * 
	 * @param act
	 *            行为名称, "stop" 时上报全部行为
	 */
	public void onActChanged(String act) 
	{	
		Logger.logDebug(tag ,"===in onActChanged=="+act);

		PlayData p = new PlayData();
		p.setAct(act);
        p.setTime(TimeUtil.formatTime(System.currentTimeMillis()));
        // The index is never reset, so idx keeps rising across batches.
        p.setIdx(this.index ++);
        
        // The stop record is added before the header is inserted, so a sent batch ends with it.
        events.add(p);
		if ("stop".equals(act)) 
		{
	
			events.add(0, this.publicData);
			
			if(heartbeatEnabled)
			{
			
				heartbeat.stop();
			
			}
			
			// DisableCircularReferenceDetect makes fastjson write repeated objects in full instead
			// of as references.
			LogSender.sendDelayed(JSON.toJSONString(events,SerializerFeature.DisableCircularReferenceDetect),11);
			events.clear();
			

			
		} 
		else if( "play".equals(act) )
		{
			publicData.setGps(SharedPrefs.getString4(context, "PREF_GPS_MSG", ""));	
			
			if(heartbeatEnabled)
			{
				
				heartbeat.startHeartbeat(this.publicData);
			}
			
			
		}

	}

	public void setPaused(boolean paused)
	{
		if(this.heartbeatEnabled && (heartbeat != null)){
		
		heartbeat.setPaused(paused);
		
		}
	}
}
