/*
 * Playing state that, once playback has started, runs up to three timers: a 100 ms position
 * sampler (vopl or sfpl only), a one-second wall-time accumulator and a one-second sampler feeding
 * bitrate totals. The samplers credit successive small forward position steps to PlaybackTracker
 * segments, and larger or backward jumps add nothing. endHandle cancels the timers and adds the
 * final elapsed slice, so no time is lost between the last tick and the state change.
 */
package com.alnonia.videotracker.playback;

import com.alnonia.videotracker.log.TextTracer;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 播放状态
 *
 */
class PlayingState extends PlayState {
	
	private final int tickMs = 100;
	
	private final int heartbeatMs = 1000;
	private final int sampleMs = 1000;
	
	private Timer playheadTimer = null;
	private Timer heartbeatTimer = null;
	private Timer statsTimer = null;
	
	private Sample lastSegment = null;
	private double lastPosition = 0;
	private Date lastTimeline = null;
	
	/**
	 * Largest step in position, in getPosition units, that counts as continuous play; bigger or
	 * backward jumps such as seeks credit no segment.
	 */
	private double segmentThreshold = 0.5;
	private Date lastTickTime = new Date();
	
	public PlayingState(PlayLogic player) {
		super(player);
		begun = false;
		ended = false;
	}
	//record play time
	final void updateBuffer(){
		// Adds the milliseconds since the last tick, together with the current volume-or-time
		// value, to the tracker, then moves the tick mark so each interval is counted once.
		Date now = new Date();
		int position = player.getVolumeOrTime();
		double offset = (double)(now.getTime() - lastTickTime.getTime());
		PlaybackTracker stats = player.getStatistics();
		stats.accumulateDuration(position, offset);
		lastTickTime = now;
	}
	
	/**
	 * Spreads a forward step over segments as fractions of the segment length. With 10 s segments,
	 * a step from 19.8 to 20.1 crosses from segment 1 to segment 2 and adds 0.2/10 = 0.02 to
	 * segment 1 and 0.1/10 = 0.01 to segment 2. A step from 18 to 21 exceeds the 0.5 threshold and
	 * adds nothing. Segments lying wholly between the two receive 1.0.
	 */
	private void updateSegments(double position, Sample segment)
	{
		if (position > lastPosition && (position - lastPosition) < segmentThreshold)
		{
			PlaybackTracker stats = player.getStatistics();
			double segmentLength = stats.getSegmentSeconds();
			// A segment length below 0.01 leaves no usable segmentation, so nothing is credited.
			if (segmentLength < 0.01)
			    return;

			// With no earlier segment there is no step to attribute.
			if (lastSegment == null)
				return;

			if (segment.getId() == lastSegment.getId())
			{
				double seconds = position - lastPosition;
				double rate = seconds / segmentLength;
                segment.addValue(rate);
            }
			else
			{
				double start = (lastSegment.getId() + 1) * segmentLength;

				double seconds = start - lastPosition;
				double rate = seconds / segmentLength;
				lastSegment.addValue(rate);
				
				seconds = position - segment.getId() * segmentLength;
				rate = seconds / segmentLength;
				segment.addValue(rate);
				
				for (int i = lastSegment.getId() + 1; i < segment.getId(); ++i)
				{
					Sample seg = stats.segmentByIndex(i);
					if (seg != null)
						seg.addValue(1.0d);
				}
			}
		}
	}
	
	final void accumulateTime(){
		player.addDownloadBytes();
	}
	
	@Override
	public void beginHandle(String state) {
		TextTracer.info("Info","Playing状态开始");
		super.beginHandle(state);
		
		// Timers start only when openSuccess has already marked playback started; otherwise the
		// state is entered without any sampling.
		if (player.isStarted())
		{
			player.getStatistics().startPlayback();
			if (!"lvpl".equals(player.getType()) && !"adpl".equals(player.getType()))
			{
				// Seeds the previous position and segment so the first tick measures its step from
				// here rather than from 0.
				lastPosition = player.getPosition();
				PlaybackTracker stats = player.getStatistics();
				lastSegment = stats.segmentAtTime(lastPosition);
				
				playheadTimer = new Timer();
				TimerTask task = null;
				
				if ("vopl".equals(player.getType()))
				{
					task = new PlayheadTask(this);
				}
				else if ("sfpl".equals(player.getType()))
				{
					task = new TimelineTask(this);
					// Remembers the tracker's last day so tickTimeline can detect when the
					// calendar date changes.
					lastTimeline = player.getStatistics().lastEventTime;
				}
				
				playheadTimer.schedule(task, 0, tickMs);
			}

			// Resets the tick mark so time spent before entering Playing is not counted by
			// updateBuffer.
			lastTickTime = new Date();
			heartbeatTimer = new Timer();
			heartbeatTimer.schedule(new WatchTimeTask(this), 0, heartbeatMs);
			
			statsTimer = new Timer();
			statsTimer.schedule(new CounterTask(this), 0, sampleMs);
		}
	}
	
	/**
	 * Credits the step since the previous sample and makes the current position the new baseline;
	 * a position outside any segment is skipped without moving the baseline.
	 */
	final void tickPlayhead()
	{
		double position = player.getPosition();
		PlaybackTracker stats = player.getStatistics();
		Sample segment = stats.segmentAtTime(position);

		if (segment == null)
			return;
		updateSegments(position, segment);
		lastSegment = segment;
		lastPosition = position;
	}

	/**
	 * First tick: records the day and a segment offset of position/60, so 3725 s gives 62. Date
	 * change: sends the old day's statistics and restarts segments. Otherwise: credits the step as
	 * tickPlayhead does.
	 */
	final void tickTimeline()
	{
		Date now = player.getStartDate();
		double position = player.getPosition();
		PlaybackTracker stats = player.getStatistics();
		Sample segment = stats.segmentAtTime(position);

		if (segment == null)
			return;

		if (lastTimeline == null)
		{
			stats.lastEventTime = now;
			stats.segmentOffset = (int)Math.floor(player.getPosition() / 60);
		}
		else if (((now.getTime()) != (lastTimeline.getTime())))
		{
			player.sendStatistics(false);
			stats.initSegments();
			stats.lastEventTime = now;
		}
		else
		{
			updateSegments(position, segment);
		}
		lastTimeline = now;
		lastSegment = segment;
		lastPosition = position;
	}

	@Override
	public void endHandle(String state) {
		TextTracer.info("Info","Playing状态结束");
		super.endHandle(state);

		// Timers exist only if playback had started when this state began.
		if (player.isStarted())
		{
			player.getStatistics().stopPlayback();
			if (playheadTimer != null)
			{
				playheadTimer.cancel();
				playheadTimer = null;
			}

			if (heartbeatTimer != null)
			{
				heartbeatTimer.cancel();
				heartbeatTimer = null;
			}

			// Adds the slice since the last heartbeat tick, which the cancelled timer would
			// otherwise miss.
			Date now = new Date();
			int position = player.getVolumeOrTime();
			double offset = (double)(now.getTime() - lastTickTime.getTime());
			PlaybackTracker stats = player.getStatistics();
			stats.accumulateDuration(position, offset);
			lastTickTime = now;

			if (statsTimer != null)
			{
				statsTimer.cancel();
				statsTimer = null;
			}
		}
	}
}
