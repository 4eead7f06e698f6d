/*
 * Collects the statistics of one playback session: buffering time, stall history, played time,
 * per-segment samples, request records and hit counts, plus ten report fields joined into one
 * string. Played time is measured twice, by wall clock and by PlayTimer, and stopPlayback and
 * getPlayedSeconds choose between the two. The playback mode fixes how time maps to segments:
 * "vopl" splits the metadata's total duration into 50, 100 or 200 slices, "sfpl" keeps a growing
 * window of 60-second slices, and "lvpl" has none. For "vopl", setMetaData must come before
 * initSegments, and initSegments before segmentAtTime.
 */
package com.alnonia.videotracker.playback;

import android.annotation.SuppressLint;

import com.alnonia.videotracker.model.MetaInfo;
import com.alnonia.videotracker.model.PlaybackInfo;
import com.alnonia.videotracker.model.ProgressInfo;
import com.alnonia.videotracker.model.TrackRecord;
import com.alnonia.videotracker.log.TextTracer;
import com.alnonia.videotracker.timer.PlayTimer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录播放器信息
 * 
 *
 */
@SuppressLint("UseSparseArrays")
public class PlaybackTracker {

	private String playbackMode; // 播放模式：vopl / lvpl / sfpl

	/**
	 * Each field is followed by "~", so ten fields give ten values and ten separators, including a
	 * trailing one; e.g. only field 1 set to "a" gives "a~-~-~-~-~-~-~-~-~-~".
	 */
	public String buildReportString() {
		// Without report data, the result has the same shape as ten empty fields.
		String reportString = "-~-~-~-~-~-~-~-~-~-~";
		if (reportData != null) {
			reportString = "" + valueOrPlaceholder(reportData.reportField1) + "~" + valueOrPlaceholder(reportData.reportField2) + "~" + valueOrPlaceholder(reportData.reportField3)
					+ "~" + valueOrPlaceholder(reportData.reportField4) + "~" + valueOrPlaceholder(reportData.reportField5) + "~"
					+ valueOrPlaceholder(reportData.reportField6) + "~" + valueOrPlaceholder(reportData.reportField7) + "~"
					+ valueOrPlaceholder(reportData.reportField8) + "~" + valueOrPlaceholder(reportData.reportField9) + "~"
					+ valueOrPlaceholder(reportData.reportField10) + "~";
		}
		return reportString;
	}
	
	// 默认参数
	String defaultValue = "-";

	/**
	 * Null and empty strings both become defaultValue, so every report slot is non-empty.
	 */
	private String valueOrPlaceholder(String value) {
		return value == null || value.isEmpty() ? defaultValue : value;
	}

	public PlaybackInfo reportData;
	// 缓冲时长
	public int bufferMillis = 0;
	// 载入次数
	public int sessionCount = 1;
	// seek次数
	public int seekCount;
	// 缓冲状态
	public int bufferState = -1;
	// 结束或开始缓冲时间
	public Date bufferStartTime;
	// 来源
	public String sourceTag;
	// 来源URL
	public String sourceUrl;
	public String sourceHost;
	// 错误数
	public int errorCount;
	// 错误码
	public String errorCode;
	// 帧率
	public double frameRate;
	// 平均带宽
	public double bitrateSum;
	/**
	 * Number of bitrate samples added into bitrateSum; getBitrateAverage divides by it only when
	 * it is positive.
	 */
	public int bitrateCount;
	// 基本字段缓存
	public String mediaType = "-";
	public String cdnName;
	public int reportVersion = 1;
	// 播放对象
	public ArrayList<SessionState> tasks;
	// 最后一个事件
	public Date lastEventTime;
	public String seekHistory;
	/**
	 * Runs alongside the wall-clock start time; its reading replaces the wall-clock span when the
	 * two disagree too much.
	 */
	private PlayTimer timer;
	private Date playStartTime;
	/**
	 * Played time of finished runs in milliseconds; the current run is added by stopPlayback, or
	 * counted on the fly by getPlayedSeconds.
	 */
	private double playedMillis;
	/**
	 * True between startPlayback and stopPlayback; both check it, so repeated calls do nothing.
	 */
	private Boolean playing;
	// 分段信息
	private double segmentSeconds = -1;
	/**
	 * In "sfpl" mode, the minute index held by segments[0]; it moves only when a time before the
	 * window is requested.
	 */
	public int segmentOffset = 0;
	// 元数据信息
	private MetaInfo metaData = null;

	/**
	 * Null until initSegments; "vopl" fills it once, and "sfpl" grows it in segmentAtTime.
	 */
	private Sample[] segments = null;

	// 不同索引的时长
	private HashMap<Integer, Double> durationByIndex;
	// 事件detail
	private ArrayList<TrackRecord> entries;
	/**
	 * Requests still in flight, keyed by the caller's index; every access is made under lock, and
	 * getEntries folds them in with their time so far.
	 */
	private HashMap<Integer, TrackRecord> pendingEntries;
	private HashMap<String, Integer> hitCounts;
	public Boolean initialized = false;
	private String videoId = null;
	private String playerUrl = null;
	private String pageUrl = null;
	private String playerName = null;
	private String playerVersion = null;
	// 短时长阈值
	private final int lowDurationThreshold = 300;
	// 中时长阈值
	private final int highDurationThreshold = 600;
	// 卡顿历史存储结构
	private ArrayList<Double> stallDurations = null;
	/**
	 * addStall appends to this list and to stallDurations together, so the newest entries of both
	 * belong to the same stalls; only this list is pruned by countRecentDates.
	 */
	private ArrayList<Date> stallTimes = null;
	// 卡顿统计窗口
	private final int stickWindowSeconds = 60;
	// 多线程控制
	private Object lock = new Object();

	/**
	 * Any mode other than "sfpl" leaves segmentSeconds at -1 until initSegments sets it for
	 * "vopl".
	 */
	public PlaybackTracker(String piece) {
		bufferState = -1; // 缓冲初始化
		sessionCount = 1; // 载入次数初始化
		stallDurations = new ArrayList<Double>();
		stallTimes = new ArrayList<Date>();
		playing = false;
		playStartTime = new Date();
		playedMillis = 0;
		durationByIndex = new HashMap<Integer, Double>();
		entries = new ArrayList<TrackRecord>();
		pendingEntries = new HashMap<Integer, TrackRecord>();
		hitCounts = new HashMap<String, Integer>();
		tasks = new ArrayList<SessionState>();
		// 根据类型初始化分段
		playbackMode = piece;
		// Compares by value, so any string equal to the literal selects a mode; the
		// same holds for every mode check below.
		if ("sfpl".equals(playbackMode)) {
			segmentSeconds = 60;
		}
		timer = new PlayTimer();

	}

	public Sample segmentAtTime(double timestamp) {
		Sample seg = null;
		// lvpl 模式没有分段
		if ("lvpl".equals(playbackMode)) {
			return null;
		} else if ("vopl".equals(playbackMode)) {
			int index = (int) Math.floor(timestamp / segmentSeconds);
			// An index equal to segments.length passes through for the end-of-video case below;
			// larger or negative indexes give null.
			if (index < 0 || index > segments.length) {
				seg = null;
			} else {
				// 边缘状况
				if (index == segments.length) {
					ProgressInfo progressData = (ProgressInfo) metaData;
					double totalDuration = progressData.ratio;
					if (totalDuration == 0) {
						seg = null;
					} else if (Math.abs(timestamp - totalDuration) < 10) {
						seg = segments[index - 1];
					} else {
						seg = null;
					}
				} else {
					seg = segments[index];
				}
			}
		} else if ("sfpl".equals(playbackMode)) {
			int index = (int) Math.floor(timestamp / segmentSeconds);
			// Turns the absolute minute index into a position in the window that starts at
			// segmentOffset.
			int normalizedIndex = index - segmentOffset;
			if (normalizedIndex >= 0 && normalizedIndex < segments.length) {
				seg = segments[normalizedIndex];
			} else if (normalizedIndex < 0) {
				// A time before the window grows it at the front: e.g. offset 10, length 30, index
				// 5 gives a 35-slot array with new samples for minutes 5 to 9, then the old ones,
				// and offset becomes 5.
				int addressCount = Math.abs(normalizedIndex);
				Sample[] tmpSeg = new Sample[segments.length + addressCount];
				for (int i = 0; i < addressCount; ++i) {
					tmpSeg[i] = new Sample(index + i);
				}
				for (int i = addressCount; i < tmpSeg.length; ++i) {
					if (i - addressCount < segments.length) {
						tmpSeg[i] = segments[i - addressCount];
					}
				}
				segments = tmpSeg;
				segmentOffset = index;
				seg = segments[0];
			} else {
				// A time past the window grows it at the back, but only below index 1440, beyond
				// which null is returned; e.g. offset 0, length 30, index 45 gives 75 slots and
				// returns segments[45].
				if (index < 24 * 60) {
					// Leaves 30 spare slots past the requested index; new slots are filled with
					// new Sample objects.
					Sample[] tmpSeg = new Sample[normalizedIndex + 30];
					for (int i = 0; i < segments.length; ++i) {
						tmpSeg[i] = segments[i];
					}
					for (int i = segments.length; i < tmpSeg.length; ++i) {
						tmpSeg[i] = new Sample(segmentOffset + i);
					}
					segments = tmpSeg;
					seg = segments[normalizedIndex];
				}
			}
		}
		return seg;
	}

	/**
	 * Takes a raw array position, not a time or minute index, so in "sfpl" mode position 0 is
	 * minute segmentOffset; gives null before initSegments or when out of range.
	 */
	public Sample segmentByIndex(int index) {
		Sample seg = null;
		if (segments != null && index >= 0 && index < segments.length) {
			seg = segments[index];
		}
		return seg;
	}

	public String getPlaybackMode() {
		return playbackMode;
	}

	/**
	 * Keeps a running total per key; the first value for a key starts its total.
	 */
	public void accumulateDuration(int key, double value) {
		if (durationByIndex.containsKey(key)) {
			durationByIndex.put(key, durationByIndex.get(key) + value);
		} else {
			durationByIndex.put(key, value);
		}
	}

	/**
	 * The entry stays until removePendingEntry; until then, getEntries reports it with the time
	 * elapsed since its timestamp.
	 */
	public void putPendingEntry(int index,TrackRecord entry) {
		synchronized (lock) {
			pendingEntries.put(index, entry);
		}
	}

	/**
	 * Folds a finished request into the entries through addEntryWithDuration, summing its duration
	 * with any matching entry.
	 */
	public void recordRequest(TrackRecord entry, long duration) {
		this.addEntryWithDuration(entry.getKey(), entry.getCategory(), entry.getLabel(), entry.getType(), duration);
	}
	
	public void setMetaData(MetaInfo m) {
		metaData = m;
	}

	public void setPlayerUrl(String v) {
		playerUrl = v;
	}

	/**
	 * A matching entry is replaced by the new one, which carries the old status plus one and moves
	 * to the end, so status counts repeats.
	 */
	public void addEntry(String value1, String value2, String value3, int value4) {
		TrackRecord newItem = new TrackRecord(value1, value2, value3, value4);
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).matches(newItem)) {
				newItem.setStatus(entries.get(i).getStatus() + 1);
				entries.remove(i);
				entries.add(newItem);
				return;
			}
		}
		entries.add(newItem);
	}

	/**
	 * Same merging as addEntry, and the durations of matching entries are also summed into the
	 * value.
	 */
	public void addEntryWithDuration(String key, String category, String label, int type, long duration) {
		TrackRecord newItem = new TrackRecord(key, category, label, type, duration);
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).matches(newItem)) {
				newItem.setStatus(entries.get(i).getStatus() + 1);
				newItem.setValue(entries.get(i).getValue() + duration);
				entries.remove(i);
				entries.add(newItem);
				return;
			}
		}
		entries.add(newItem);
	}

	// 接口
	public String getPlayerUrl() {
		return playerUrl;
	}

	/**
	 * Stores the stall length and the current time at the same index of the two parallel lists.
	 */
	public void addStall(double stallDuration) {
		stallDurations.add(stallDuration);
		stallTimes.add(new Date());
	}

	public void removePendingEntry(int key) {
		synchronized (lock) {
			pendingEntries.remove(key);			
		}
	}

	public void setPageUrl(String v) {
		pageUrl = v;
	}

	// API
	public int recentStallCount(int minutes) {
		// Drops stall times older than the window from stallTimes itself before counting, so the
		// list shrinks as time passes.
		return StallStats.countRecentDates(stallTimes, minutes);
	}

	public String getPageUrl() {
		return pageUrl;
	}

	/**
	 * Lengthens the newest stall in place; its time entry is unchanged, and an empty history is
	 * left alone.
	 */
	public void extendLastStall(double duration) {
		if (stallDurations != null && stallDurations.size() > 0) {
			int index = stallDurations.size() - 1;
			double lastItemTime = stallDurations.get(index);
			double newItemTime = lastItemTime + duration;
			stallDurations.set(index, newItemTime);
		}
	}

	public void setVideoId(String v) {
		videoId = v;
	}

	// API
	public int stallSumWithin(int minutes) {
		// Rounds up, so a sum of 2.1 reports 3.
		return (int) Math.ceil(StallStats.sumRecentSamples(stallDurations,
				minutes));
	}

	public String getVideoId() {
		return videoId;
	}

	public void setPlayerName(String v) {
		playerName = v;
	}

	// API
	public int stickRatioWithin(int minutes) {
		// Counting prunes stallTimes; stickScoreWithWindow then sums the newest durations for that
		// many stalls, matched by position. Played time is capped at the window: e.g. 5 minutes
		// and 900 played seconds give 300, and two recent stalls of 3 and 2 give round(30000 /
		// (300 + 2 * (5 + 4))) = 94.
		int recentStallCount = this.recentStallCount(minutes);
		int currentPlaySeconds = getPlayedSeconds();
		double minute = minutes * 60;
		if (minute < currentPlaySeconds) {
			currentPlaySeconds = (int) minute;
		}

		return StallStats.stickScoreWithWindow(stallDurations,
				recentStallCount, currentPlaySeconds);
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerVersion(String v) {
		playerVersion = v;
	}

	public String getPlayerVersion() {
		return playerVersion;
	}


	/**
	 * Counts how many times each string was passed in.
	 */
	public void incrementHitCount(String value) {
		if (hitCounts.containsKey(value)) {
			int newValue = hitCounts.get(value) + 1;
			hitCounts.put(value, newValue);
		}
		else {
			hitCounts.put(value, 1);
		}
	}

	// API
	public double getSegmentSeconds() {
		return segmentSeconds;
	}

	public MetaInfo getMetaData() {
		return metaData;
	}

	/**
	 * Returns the live map, so the caller's changes show up in the tracker.
	 */
	public HashMap<Integer, Double> getDurationByIndex() {
		return durationByIndex;
	}

	public ArrayList<TrackRecord> getEntries() {
		// Works on a copy of entries, so pending requests are merged into the result without
		// touching the stored list.
		ArrayList<TrackRecord> breeze = new ArrayList<TrackRecord>(entries);
		synchronized (lock) {
			for (Map.Entry<Integer, TrackRecord> entry:pendingEntries.entrySet()) {
				TrackRecord pendingReq = entry.getValue();
				// Each pending record's value is set to the time since its timestamp; a matching
				// copied entry is replaced by it, with that entry's status plus one and the summed
				// value. The pending record objects themselves are changed and placed in the
				// result.
				long timestamp = new Date().getTime();
				long reqDuration = timestamp - pendingReq.getTimestamp().getTime();
				pendingReq.setValue(reqDuration);
				boolean insertedList = false;
				for (int i = 0; i < breeze.size(); i++) {
					if (breeze.get(i).matches(pendingReq)) {
						pendingReq.setStatus(breeze.get(i).getStatus() + 1);
						pendingReq.setValue(reqDuration + breeze.get(i).getValue());
						breeze.remove(i);
						breeze.add(pendingReq);
						insertedList = true;
						break;
					}
				}
				if (!insertedList) {
					breeze.add(pendingReq);
				}
			}
		}
		return breeze;
	}

	public HashMap<String, Integer> getHitCounts() {
		return hitCounts;
	}

	// API 卡顿次数
	public int stallCount() {
		return StallStats.countSamples(stallDurations);
	}

	// API
	public int stallSum() {
		// Rounds the total up to a whole number.
		return (int) Math.ceil(StallStats.sumSamples(stallDurations));
	}

	// API 卡顿率
	public int stickRatio() {
		// Uses all played seconds as the total, so the score covers the whole session.
		double stallSum = getPlayedSeconds();
		return StallStats.stickScore(stallDurations, stallSum);
	}

	public Sample[] getSegments() {
		return segments;
	}

	public void initSegments() {
		// 按时间片段
		if ("lvpl".equals(playbackMode)) {
			return;
		}
		else if ("vopl".equals(playbackMode)) {
			// 元数据可能为空
			if (metaData == null) {
				TextTracer.error("Error", "_metaData should not be NULL");
				return;
			}

			// 总时长
			double tD = ((ProgressInfo) metaData).ratio;
			// Built only once; reset nulls segments first so that they are rebuilt.
			if (segments == null) {
				tD = tD < 0.1 ? 0.1 : tD;
				// 段落个数
				int segCnt = tD < lowDurationThreshold ? 50 : ( tD < highDurationThreshold ? 100 : 200);
		
				// e.g. a total of 450 is under 600 and gives 100 slices of 4.5; a total below 0.1
				// was raised to 0.1, so the slice length is always positive.
				segmentSeconds = tD / segCnt;
				segments = new Sample[segCnt];
				for (int i = 0; i < segCnt; ++i) {
					segments[i] = new Sample(i);
				}
			}
		}// 滑动窗口模式
		else if ("sfpl".equals(playbackMode)) {
			// Each call makes 30 new samples numbered 0 to 29, replacing any existing window.
			segments = new Sample[30];
			for (int i = 0; i < 30; ++i) {
				segments[i] = new Sample(i);
			}
		}
	}

	// // Timer Related
	public void startPlayback() {
		// Repeated calls while playing keep the first start time.
		if (!playing) {
			playing = true;
			playStartTime = new Date();
			timer.reset();
			timer.start();
			TextTracer.info("Info","开始播放计时");
		}
	}

	public void stopPlayback() {
		if (playing) {
			Date now = new Date();
			timer.stop();
			double totalTime = now.getTime() - playStartTime.getTime();
			// Prefers the wall-clock span but falls back to the timer's reading when the span is
			// negative or differs from it by more than the reading itself; e.g. a span of 5000
			// against 2000 differs by 3000, which is over 2000, so 2000 is used.
			if (totalTime < 0 || Math.abs(totalTime - timer.getElapsed()) / timer.getElapsed() > 1) {
				totalTime = timer.getElapsed();
			}
			playedMillis += totalTime;
			playing = false;
			TextTracer.info("Info","结束播放计时");
		}
	}

	// API 当前播放时长
	public int getPlayedSeconds() {
		int num = 0;
		double milliseconds = 0; 
		if (!playing) {
			TextTracer.info("Info","获取播放时长，目前状态不是Playing");
			milliseconds = playedMillis;
		} else {
			TextTracer.info("Info","获取播放时长，目前状态：Playing");
			Date now = new Date();
			double totalTime = now.getTime() - playStartTime.getTime();
			double timerTime = timer.getElapsed();
			
			// Same choice between wall clock and timer as in stopPlayback, without ending the run.
			if (totalTime < 0 || Math.abs(totalTime - timerTime) / timerTime > 1) {
				totalTime = timerTime;
			}
			milliseconds = totalTime + playedMillis;
		}
		// Rounds to the nearest second: 1499 ms gives 1, and 1500 gives 2.
		num = (int) Math.round(milliseconds / 1000);
		
		return num;
	}

	public int getBufferMillis() {
		// A state of -1 with a start time adds the stretch since bufferStartTime on top of the
		// finished buffering time.
		if (bufferState == -1) {
			if (bufferStartTime != null) {
				Date curTime = new Date();
				return bufferMillis + (int) (curTime.getTime() - bufferStartTime.getTime());
			}
		}
		return bufferMillis;
	}

	/**
	 * Returns 1 if any task is not live, otherwise 0, including for an empty list.
	 */
	public int hasUnfinishedTask() {
		int taskCount = tasks.size();
		for (int i = 0; i < taskCount; ++i) {
			if (!tasks.get(i).live) {
				return 1;
			}
		}
		return 0;
	}

	public String getFirstUnfinishedTaskId() {
		int taskCount = tasks.size();
		for (int i = 0; i < taskCount; ++i) {
			if (!tasks.get(i).live) {
				return tasks.get(i).video.videoId;
			}
		}
		// Placeholder when every task is live or there are none.
		return "-";
	}

	public double getBitrateAverage() {
		if (bitrateCount > 0) {
			return bitrateSum / bitrateCount;
		}
		return 0;
	}

	// // Timer Related
	public void reset() {
		// Clears counters and histories but keeps the mode, URLs, report data, source, seek and
		// error fields.
		sessionCount = 1;
		synchronized (lock) {
			stallDurations.clear();
			pendingEntries.clear();
		}
		stallTimes.clear();
		entries.clear();
		hitCounts.clear();
		bufferMillis = 0;
		durationByIndex.clear();
		bitrateSum = 0;
		bitrateCount = 0;
		tasks.clear();
		// Stopping first adds the current run to playedMillis, which is then zeroed, so timing
		// restarts from now while playback continues.
		if (playing) {
			stopPlayback();
			playedMillis = 0;
			startPlayback();
		} else {
			playedMillis = 0;
		}

		// Segments are rebuilt only if they had been built; nulling them first lets "vopl"
		// rebuild, since initSegments skips an existing array there.
		if (segments != null) {
			segments = null;
			initSegments();
		}
	}
}
