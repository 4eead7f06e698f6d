/*
 * Records an on-demand playback session as a time-stamped list of PlayEvent entries, then folds
 * that list into an ImgoPlayStatisticsData report. creatVPE creates the list and player callbacks
 * append events in call order. buffer and beginDrag also end the current watched range, while
 * bfComplete starts a new one. toImgoPlayStatistics replays the list once, pairing each end event
 * with the last entry of the matching pause, range or buffering list, and closes a buffering span
 * left open at conversion time.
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
public class VideoPlayEvent implements Cloneable {
	// 播放点事件
	public List<PlayEvent> eList;
	// 播放地址
	public String play_url;
	// 视频id
	public String video_id;
	// 收费 默认false 免费
	public boolean charge = false;
	// 清晰度
	public String definition;

	/**
	 * The only creator of eList: instances made with new have a null list, so the recording
	 * methods would throw NullPointerException. definition is passed through unchanged to the
	 * report.
	 */
	public static VideoPlayEvent creatVPE(String play_url, String video_id,
			String definition) {
		VideoPlayEvent vpe = new VideoPlayEvent();
		vpe.play_url = play_url;
		vpe.video_id = video_id;
		vpe.definition = definition;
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
	 * 播放
	 * 
	 * @param point
	 */
	public void play(int point) {
		// Records T_PAUSE_END, not a start event; the converter uses it to end the last pause
		// entry.
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_PAUSE_END;
		eList.add(pe);
	}

	/**
	 * 暂停
	 * 
	 * @param point
	 */
	public void pause(int point) {
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_PAUSE_START;
		eList.add(pe);
	}

	/**
	 * 开始拖动
	 * 
	 * @param point
	 */
	public void beginDrag(int point) {
		// Only ends the current range; the next one opens at bfComplete, so time spent dragging is
		// not counted as watched.
		rangeEnd(point);
	}

	/**
	 * 播放缓冲
	 * 
	 * @param point
	 * @param bufferType
	 *            缓冲类型
	 */
	public void buffer(int point, int bufferType) {
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.bufferType = bufferType;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_BUFFER;
		// The range end is added before the buffer event, so the watched stretch closes first, at
		// the same point.
		rangeEnd(point);
		eList.add(pe);
	}

	/**
	 * 完成缓冲
	 * 
	 * @param point
	 */
	public void bfComplete(int point) {
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_END_BUFFER;
		eList.add(pe);

		// Added after the buffer end, so the next watched range starts where buffering finished.
		rangeStart(point);
	}

	/**
	 * 关闭
	 * 
	 * @param point
	 */
	public void close(int point) {
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_CLOSE;
		eList.add(pe);
	}

	/**
	 * 开始
	 * 
	 * @param point
	 */
	public void start(int point) {
		PlayEvent pe = new PlayEvent();
		pe.point = point;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_START;
		eList.add(pe);
	}

	/**
	 * 加入一个开始区间段 在结束缓冲的时候调用
	 * 
	 * @param startPoint
	 */
	private void rangeStart(int startPoint) {
		PlayEvent pe = new PlayEvent();
		pe.point = startPoint;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_RANGE_START;
		eList.add(pe);
	}

	/**
	 * 加入一个结束区间段 在缓冲 开始拖动时候用
	 * 
	 * @param endPoint
	 */
	private void rangeEnd(int endPoint) {
		PlayEvent pe = new PlayEvent();
		pe.point = endPoint;
		pe.time = System.currentTimeMillis();
		pe.type = PlayEvent.T_RANGE_END;
		eList.add(pe);
	}

	public ImgoPlayStatisticsData toImgoPlayStatistics() {

		ImgoPlayStatisticsData rsd = new ImgoPlayStatisticsData();

		// An exception part way through is printed, and the partly filled report is still
		// returned.
		try {
			rsd.play_url = this.play_url;
			rsd.video_info.video_id = this.video_id;
			// The boolean charge flag becomes the string CHARGE or FREE.
			if (this.charge) {
				rsd.video_info.is_charge = VideoPlayEvent.CHARGE;
			} else {
				rsd.video_info.is_charge = VideoPlayEvent.FREE;
			}
			rsd.video_info.definition = this.definition;
			rsd.setData_type("vod");// 点播播放片段
			for (int i = 0; i < eList.size(); i++) {
				PlayEvent pe = eList.get(i);
				if (pe.type == PlayEvent.T_START) {// 开始
					rsd.play_start_time = DateUtils.formatTime(pe.time);
				} else if (pe.type == PlayEvent.T_CLOSE) {// 关闭
					rsd.play_end_time = DateUtils.formatTime(pe.time);
					// The last range and the last pause take the close time only if their end is
					// unset, where six characters or fewer counts as unset; earlier entries keep
					// their own ends.
					int rls = (rsd.play_range.size() - 1);
					if (rls >= 0) {
						ImgoPlayStatisticsData.Range r = rsd.play_range
								.get(rls);
						if (r.end_time == null || r.end_time.length() <= 6) {
							r.end_time = DateUtils.formatTime(pe.time);
							r.end_point = String.valueOf(pe.point);
						}
					}
					int pss = (rsd.play_pause.size() - 1);
					if (pss >= 0) {
						ImgoPlayStatisticsData.Pause p = rsd.play_pause
								.get(pss);
						if (p.end_time == null || p.end_time.length() <= 6) {
							p.end_time = DateUtils.formatTime(pe.time);
						}
					}
				} else if (pe.type == PlayEvent.T_PAUSE_START) {// 暂停开始
					ImgoPlayStatisticsData.Pause p = new ImgoPlayStatisticsData.Pause();
					p.start_time = DateUtils.formatTime(pe.time);
					p.pause_point = String.valueOf(pe.point);
					rsd.play_pause.add(p);
				} else if (pe.type == PlayEvent.T_PAUSE_END) {// 暂停结束
					int pss = (rsd.play_pause.size() - 1);
					if (pss >= 0) {
						ImgoPlayStatisticsData.Pause p = rsd.play_pause
								.get(pss);
						if (p.start_time.length() >= 6) {
							p.end_time = DateUtils.formatTime(pe.time);
						}
					}
				} else if (pe.type == PlayEvent.T_RANGE_START) {// 观看范围开始
					ImgoPlayStatisticsData.Range r = new ImgoPlayStatisticsData.Range();
					r.start_time = DateUtils.formatTime(pe.time);
					r.start_point = String.valueOf(pe.point);
					rsd.play_range.add(r);
				} else if (pe.type == PlayEvent.T_RANGE_END) {// 观看范围结束
					int rls = (rsd.play_range.size() - 1);
					if (rls >= 0) {
						ImgoPlayStatisticsData.Range r = rsd.play_range
								.get(rls);
						// Only a range with a start and no end is closed. When the end point
						// equals the start point, for example both 1200, the range is removed, so
						// zero-length stretches leave no entry.
						if (r.start_time.length() >= 6
								&& (r.end_time == null || r.end_time.length() <= 6)) {
							if (pe.point == Integer.valueOf(r.start_point)) {
								rsd.play_range.remove(r);
							}
							r.end_time = DateUtils.formatTime(pe.time);
							r.end_point = String.valueOf(pe.point);
						}

					}
				} else if (pe.type == PlayEvent.T_BUFFER) {
					// For buffer, buffer, end buffer, the second T_BUFFER is skipped, giving one
					// entry that runs from the first start to the end.
					if (rsd.play_buffering.size() > 0) {
						ImgoPlayStatisticsData.Buffering lbf = rsd.play_buffering
								.get(rsd.play_buffering.size() - 1);
						if (lbf.end_time == null
								|| lbf.end_time.trim().equals("")) {
							continue;// 前缓冲如果没结束 则不要放进去
						}
					}
					genBufferData(rsd, pe);
				} else if (pe.type == PlayEvent.T_END_BUFFER) {// 缓冲结束
					// An end that arrives with no buffering entries is ignored; otherwise the last
					// entry takes it.
					int rbs = (rsd.play_buffering.size() - 1);
					if (rbs >= 0) {
						ImgoPlayStatisticsData.Buffering b = rsd.play_buffering
								.get(rbs);
						if (b.start_time.length() >= 6) {
							b.end_time = DateUtils.formatTime(pe.time);
						}
					}
				}

			}
			rsd.play_pause_times = "" + rsd.play_pause.size();
			// Unlike the live conversion, a last buffering span still open after the loop is ended
			// at the current clock time, so a session closed mid-buffer reports buffering up to
			// the moment of conversion.
			if (rsd.play_buffering.size() > 0) {
				String b = rsd.play_buffering
						.get(rsd.play_buffering.size() - 1).end_time;
				if (b == null || b.trim().equals("")) {
					rsd.play_buffering.get(rsd.play_buffering.size() - 1).end_time = DateUtils
							.formatTime(System.currentTimeMillis());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return rsd;
	}

	/**
	 * End time stays null here until a T_END_BUFFER or the post-loop step fills it.
	 */
	private void genBufferData(ImgoPlayStatisticsData rsd, PlayEvent pe) {
		ImgoPlayStatisticsData.Buffering b = new ImgoPlayStatisticsData.Buffering();
		b.start_time = DateUtils.formatTime(pe.time);
		b.buffer_point = String.valueOf(pe.point);
		b.buffer_type = String.valueOf(pe.bufferType);
		rsd.play_buffering.add(b);
	}

}
