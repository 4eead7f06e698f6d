/*
 * Records a live playback session as a time-stamped list of PlayEvent entries, then folds that
 * list into an ImgoLiveStatisticsData report. creatLPE creates the list and player callbacks
 * append events in call order. buffer and beginDrag also end the current watched range, while
 * bfComplete starts a new one. toImgoLiveStatistics replays the list once, pairing each end event
 * with the last entry of the matching pause, range or buffering list.
 */
package com.rallerel.imgo.vo;

import com.rallerel.imgo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放事件相关数据
 * 
 * 
 */
public class LivePlayEvent implements Cloneable {
	// 播放点事件
	public List<PlayEvent> eList;
	// 播放地址
	public String play_url;
	public String channel_id;
	public String channel_name;

	/**
	 * The only creator of eList: an instance made with new has a null list, and every recording
	 * method would throw NullPointerException.
	 */
	public static LivePlayEvent creatLPE(String play_url, String channel_id,String channel_name) {
		LivePlayEvent vpe = new LivePlayEvent();
		vpe.play_url = play_url;
		vpe.channel_id = channel_id;
		vpe.channel_name = channel_name;
		vpe.eList = new ArrayList<PlayEvent>();
		return vpe;
	}

	/**
	 * 清晰度
	 */
	public static final String DEFINITION_SD = "0"; // 标清
	public static final String DEFINITION_ND = "1"; // 普清
	public static final String DEFINITION_HD = "2"; // 高清
	public static final String DEFINITION_BD = "3"; // 蓝光

	/**
	 * 是否收费
	 */
	public static final String FREE = "0"; // 免费
	public static final String CHARGE = "1"; // 收费

	/**
	 * 缓冲事件类型
	 */
	public static final int T_BUFFER_START = 1;
	public static final int T_BUFFER_NORMAL = 2;
	public static final int T_BUFFER_DRAG = 3;

	

	/**
	 * Adds T_PAUSE_END, which the converter uses to end the last pause.
	 */
	public void play(int point) {
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_PAUSE_END;
		eList.add(pe);
	}

	public void pause(int point) {
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_PAUSE_START;
		eList.add(pe);
	}


	/**
	 * Only ends the current range; the next one opens at bfComplete, so dragging time is not
	 * counted as watched.
	 */
	public void beginDrag(int point) {
		rangeEnd(point);
	}

	public void buffer(int point, int bufferType) {
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.bufferType = bufferType;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_BUFFER;
		// The range end goes in before the buffer event, so the watched stretch closes first, at
		// the same point.
		rangeEnd(point);
		eList.add(pe);
	}

	public void bfComplete(int point) {
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_END_BUFFER;
		eList.add(pe);

		// Added after the buffer end, so the next watched range begins where buffering finished.
		rangeStart(point);
	}

	public void close(int point) {
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_CLOSE;
		eList.add(pe);
	}

	public void start(int point) {
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_START;
		eList.add(pe);
	}

	private void rangeStart(int startPoint) {
		PlayEvent pe = new PlayEvent();
		pe.point = startPoint;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_RANGE_START;
		eList.add(pe);
	}

	private void rangeEnd(int endPoint) {
		PlayEvent pe = new PlayEvent();
		pe.point = endPoint;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_RANGE_END;
		eList.add(pe);
	}

	public ImgoLiveStatisticsData toImgoLiveStatistics() {

		ImgoLiveStatisticsData rsd = new ImgoLiveStatisticsData();

		// An exception part way through is printed, and the partly filled report is still
		// returned.
		try {
			rsd.play_url = this.play_url;
			rsd.channel_id = this.channel_id;
			rsd.video_info.channel_name = this.channel_name;
			// Server address, start time and offset are empty strings, and definition and charge
			// are fixed to standard definition and free.
			rsd.server_ip = "";
			rsd.start_time = "";
			rsd.offset_time = "";
			rsd.video_info.definition = LivePlayEvent.DEFINITION_SD;
			rsd.video_info.is_charge = LivePlayEvent.FREE;
			rsd.setData_type("live");// 直播播放片段
			for (int i = 0; i < eList.size(); i++) {
				PlayEvent pe = eList.get(i);
				if (pe.type == PlayEvent.T_START) {
					rsd.play_start_time = DateUtils.formatTime(pe.time);
				} else if (pe.type == PlayEvent.T_CLOSE) {
					rsd.play_end_time = DateUtils.formatTime(pe.time);
					// The last range and the last pause take the close time only if their end is
					// unset, where an end of six characters or fewer counts as unset; earlier
					// entries keep their own ends.
					int rls = (rsd.play_range.size() - 1);
					if (rls >= 0) {
						ImgoLiveStatisticsData.Range r = rsd.play_range.get(rls);
						if (r.end_time == null || r.end_time.length() <= 6) {
							r.end_time = DateUtils.formatTime(pe.time);
							r.end_point = String.valueOf(pe.point);
						}
					}
					int pss = (rsd.play_pause.size() - 1);
					if (pss >= 0) {
						ImgoLiveStatisticsData.Pause p = rsd.play_pause.get(pss);
						if (p.end_time == null || p.end_time.length() <= 6) {
							p.end_time = DateUtils.formatTime(pe.time);
						}
					}
				} else if (pe.type == PlayEvent.T_PAUSE_START) {
					ImgoLiveStatisticsData.Pause p = new ImgoLiveStatisticsData.Pause();
					p.start_time = DateUtils.formatTime(pe.time);
					p.pause_point = String.valueOf(pe.point);
					rsd.play_pause.add(p);
				} else if (pe.type == PlayEvent.T_PAUSE_END) {
					int pss = (rsd.play_pause.size() - 1);
					if (pss >= 0) {
						ImgoLiveStatisticsData.Pause p = rsd.play_pause.get(pss);
						if (p.start_time.length() >= 6) {
							p.end_time = DateUtils.formatTime(pe.time);
						}
					}
				} else if (pe.type == PlayEvent.T_RANGE_START) {
					ImgoLiveStatisticsData.Range r = new ImgoLiveStatisticsData.Range();
					r.start_time = DateUtils.formatTime(pe.time);
					r.start_point = String.valueOf(pe.point);
					rsd.play_range.add(r);
				} else if (pe.type == PlayEvent.T_RANGE_END) {
					int rls = (rsd.play_range.size() - 1);
					if (rls >= 0) {
						ImgoLiveStatisticsData.Range r = rsd.play_range.get(rls);
						// Only a range with a start and no end is closed. When the end point
						// equals the start point, for example both 1200, the range is removed, so
						// zero-length stretches leave no entry.
						if (r.start_time.length() >= 6 && (r.end_time == null || r.end_time.length() <= 6)) {
							if (pe.point == Integer.valueOf(r.start_point)) {
								rsd.play_range.remove(r);
							}
							r.end_time = DateUtils.formatTime(pe.time);
							r.end_point = String.valueOf(pe.point);
						}

					}
				} else if (pe.type == PlayEvent.T_BUFFER) {
					// A buffering entry is added only if the previous one has an end. For buffer,
					// buffer, end buffer, the second T_BUFFER is skipped and one entry results.
					if (rsd.play_buffering.size() > 0) {
						ImgoLiveStatisticsData.Buffering lbf = rsd.play_buffering.get(rsd.play_buffering.size() - 1);
						if (lbf.end_time == null || lbf.end_time.trim().equals("")) {
							continue;
						}
					}
					genBufferData(rsd, pe);
				} else if (pe.type == PlayEvent.T_END_BUFFER) {
					int rbs = (rsd.play_buffering.size() - 1);
					// An end that arrives with no buffering entries is ignored.
					if (rbs >= 0) {
						ImgoLiveStatisticsData.Buffering b = rsd.play_buffering.get(rbs);
						if (b.start_time.length() >= 6) {
							b.end_time = DateUtils.formatTime(pe.time);
						}
					}
				}

			}
			// Counted after the loop, so pauses that were never ended are included.
			rsd.play_pause_times = "" + rsd.play_pause.size();
		} catch (Exception e) {
			e.printStackTrace();

		}

		return rsd;
	}

	/**
	 * End time stays null until a later T_END_BUFFER fills it.
	 */
	private void genBufferData(ImgoLiveStatisticsData rsd, PlayEvent pe) {
		ImgoLiveStatisticsData.Buffering b = new ImgoLiveStatisticsData.Buffering();
		b.start_time = DateUtils.formatTime(pe.time);
		b.buffer_point = String.valueOf(pe.point);
		b.buffer_type = String.valueOf(pe.bufferType);
		rsd.play_buffering.add(b);
	}

}
