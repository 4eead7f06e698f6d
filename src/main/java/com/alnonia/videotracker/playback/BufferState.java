/*
 * Times one buffering phase and books it into the player's statistics, either as load time or as
 * stall time. beginHandle starts a Timer that calls updateBuffer every second, and endHandle makes
 * one last update and cancels that Timer. updateBuffer is synchronized because both the timer
 * thread and the thread calling endHandle run it.
 */
package com.alnonia.videotracker.playback;

import java.util.Date;
import java.util.Timer;

import com.alnonia.videotracker.log.TextTracer;

class BufferState extends PlayState {
	
	private final int intervalMs = 1000;
	private Timer timer = null;
	private Date bufferStart = null;
	private Date now = null;
	private boolean loading = false;
	private Date lastStartTime = null;


	public BufferState(PlayLogic player) {
		super(player);
	
	}
	
	final synchronized void updateBuffer(){
		now = new Date();
		double diff = now.getTime() - bufferStart.getTime();
		
		bufferStart = now;
		
		// A gap whose size exceeds 2000 ms, negative gaps included, counts as a single 1000 ms
		// interval.
		if ( Math.abs(diff) > 2 * intervalMs )
		{
			TextTracer.info("Buffer", "buffer增量重置为" + intervalMs);
			diff = intervalMs;
		}
		if (loading){
			PlaybackTracker stats = player.getStatistics();
			stats.bufferMillis += diff;
		}
		else {
			PlaybackTracker stats = player.getStatistics();
			stats.extendLastStall(diff/1000);
		}
	}
	
		
	
	@Override
	public void beginHandle(String params){
		super.beginHandle(params);
		bufferStart = new Date();
		
		
		if ("initialized".equals(player.state) || "preparing".equals(player.state))
		{
			
			TextTracer.info("Buffer", "将时间加入到loading中");
			loading = true;
		}
		else
		{
			
			
			TextTracer.info("Buffer", "开始缓冲处理...");
			PlaybackTracker stats = player.getStatistics();
		
			// A restart within 1000 ms of the previous start continues the last stall instead of
			// opening a new one.
			if (lastStartTime == null || bufferStart.getTime() - lastStartTime.getTime() > 1000)
			{
				stats.addStall(0);	
			}
		}

		
		lastStartTime = bufferStart;
		timer = new Timer();
		BufferTimerTask task = new BufferTimerTask(this);
		timer.schedule(task, 0, intervalMs);
	}
	
	@Override
	public void endHandle(String params){
		super.endHandle(params);
		TextTracer.info("Buffer", "缓存结束");
		updateBuffer();
		
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
}
