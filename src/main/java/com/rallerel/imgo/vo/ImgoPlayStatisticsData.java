/*
 * Holds one on-demand playback report as public string fields filled by
 * VideoPlayEvent.toImgoPlayStatistics: watched ranges, buffering spans and pauses, plus address,
 * timing and video details. The lists and video_info start non-null, so the converter can append
 * to them and assign into them at once.
 */
package com.rallerel.imgo.vo;

import java.util.ArrayList;
import java.util.List;

public class ImgoPlayStatisticsData extends ImgoBaseStatisticsData {

	public List<Range> play_range = new ArrayList<Range>();
	public List<Buffering> play_buffering = new ArrayList<Buffering>();
	public List<Pause> play_pause = new ArrayList<Pause>();
	public String play_pause_times;
	public String play_url;
	public String play_start_time;
	public String play_end_time;
	public VideoInfo video_info = new VideoInfo();

	public static class Range {
		public String start_time;
		public String end_time;
		public String start_point;
		public String end_point;
	}

	public static class Buffering {
		public String start_time;
		public String end_time;
		public String buffer_point;
		public String buffer_type;
	}

	public static class Pause {
		public String start_time;
		public String end_time;
		public String pause_point;
	}
	public static class VideoInfo{
		public String video_id;
		public String definition;
		public String is_charge;
	}
}
