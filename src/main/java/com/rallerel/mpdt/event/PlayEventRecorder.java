/*
 * Collects player actions as PlayData records in a list, behind a PlayPublicData header kept at
 * index 0, and uploads them through LogSender as code 11. Each action other than drag_end gets a
 * rising idx, the current time and the position from the PositionSource. A drag is stored at
 * drag_start with its start position and is completed at drag_end by setting the end position on
 * that same record, whose slot dragIndex tracks. Only a "stop" can trigger a send, and only when
 * the list holds five or more entries, counting the header.
 */
package com.rallerel.mpdt.event;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.rallerel.mpdt.data.PlayData;
import com.rallerel.mpdt.data.PlayPublicData;
import com.rallerel.mpdt.position.PositionSource;
import com.rallerel.mpdt.util.LogSender;
import com.rallerel.mpdt.util.Logger;
import com.rallerel.mpdt.util.SharedPrefs;
import com.rallerel.mpdt.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayEventRecorder {
	
	private PlayPublicData publicData;	
	/**
	 * Mixes PlayData records with the shared header, hence List<Object>.
	 */
	private List<Object> events;
	
	public final String tag = "playerEvent";
	private int index = 1;
	
	PositionSource positionSource;
	private int dragStartPosition;
	/**
	 * Slot of the open drag record in events, or -1 when no drag is open.
	 */
	private int dragIndex = -1;
	private Context context;
	
	public static PlayEventRecorder create(Context context, PositionSource positionSource) {
		return new PlayEventRecorder(context, positionSource);
	}
	
	private PlayEventRecorder(Context context, PositionSource positionSource) {		
		this.context = context;
		this.publicData = new PlayPublicData(context);
		this.events = new ArrayList<Object>();
		this.positionSource = positionSource;
	}
	
	public PlayPublicData getPublicData() {
		return publicData;
	}
	
	/**
	 * 播放器 行为跟踪器 输入
	 * 
	 * @param act
	 *            行为名称, 另有 "stop", "drag_start", "drag_end"
	 */
	public void onActChanged(String act) {
		Logger.logDebug(tag, "===in onActChanged==" + act);
		
		PlayData p = new PlayData();
		
		if ("stop".equals(act)) {
			p.setAct(act);
	        p.setTime(TimeUtil.formatTime(System.currentTimeMillis()));
	        p.setCt(positionSource.getPosition());	
	        p.setIdx(this.index++);
			
			publicData.setGps(SharedPrefs.getString4(context, "PREF_GPS_MSG", ""));
			
			events.add(p);
			// Removing, then reinserting, keeps a single header at the front across repeated
			// stops.
			events.remove(this.publicData);
			events.add(0, this.publicData);
			
			// Example: play, pause, stop plus the header gives size 4, so nothing is sent and the
			// records wait for a later stop.
			if(events.size() >= 5){
				LogSender.sendDelayed(JSON.toJSONString(events, SerializerFeature.DisableCircularReferenceDetect), 11);
				// Clearing also drops the header; the next stop puts it back.
				events.clear();
				dragIndex = -1;
			}
		}
		else if("drag_start".equals(act)) {
			dragStartPosition = positionSource.getPosition();
			
			p.setIdx(index++);
			p.setTime(TimeUtil.formatTime(System.currentTimeMillis()));
			p.setAct("drag");
			p.setCt(dragStartPosition);
			
			events.add(p);
			
			dragIndex = events.size() - 1;
		}
		else if("drag_end".equals(act)) {
			// A drag_end with no open drag is ignored, and it never uses p or advances the index.
			if(dragIndex != -1){
				int endTime = positionSource.getPosition();
				((PlayData)events.get(dragIndex)).setEt(endTime);
				
				dragIndex = -1;
			}
		}
		else{
			p.setAct(act);
	        p.setTime(TimeUtil.formatTime(System.currentTimeMillis()));
	        p.setCt(positionSource.getPosition());
	        p.setIdx(this.index++);
	        
	        events.add(p);
		}
	}
}
