/*
 * Converts the play records returned by HistoryManager.getPlayRecords() into three forms: sync
 * entries, a flat latest list, and PlayRecordInfo groups by age. Each static method reads that
 * list afresh and shares no state with the others. Progress text comes from watchTime and time in
 * seconds, and grouping uses daysBetween on createTime against the current clock.
 */
package com.rallerel.imgo.net.entity;

import android.annotation.SuppressLint;

import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.entity.LastestPlayRecordData.LastestPlayRecordInfo;
import com.rallerel.imgo.net.entity.PlayRecordData.PlayRecordInfo;
import com.rallerel.imgo.net.entity.PlayRecordData.VideoInfo;
import com.rallerel.imgo.net.entity.SyncDataInfo.SyncPlayRecord;
import com.rallerel.imgo.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class PlayRecord{

	public int videoId;
	public String title;
	public String image;
	/**时间*/
	public int time;
	/**观看的时间*/
	public int watchTime;
	public String from;
	
	/**创建的时间戳*/
	public Long createTime;
	/**记录时间*/
	public int recordTime;
	
	public PlayRecord() {
		
	}
	
	public PlayRecord(int videoId){
		this.videoId = videoId;
	}
	
	/**
	 * Assumes getPlayRecords returns a non-null list and every createTime is non-null, since the
	 * loops and the unboxing of createTime run without checks.
	 */
	public static List<SyncDataInfo.SyncPlayRecord> getLocalPlayRecordList(){
		List<SyncPlayRecord> records = new ArrayList<SyncDataInfo.SyncPlayRecord>();
		
		List<PlayRecord> prList = HistoryManager.getPlayRecords();
		for(PlayRecord e:prList){
			Logger.logError(PlayRecord.class,"---playRecord.from="+e.from);
		}
		
		for(PlayRecord playRecord:prList){
			SyncPlayRecord syncPlayRecord = new SyncPlayRecord();
			syncPlayRecord.videoId = playRecord.videoId;
			syncPlayRecord.playTime = playRecord.watchTime;
			// Integer division turns milliseconds into whole seconds, e.g. 1700000000999 becomes
			// 1700000000.
			syncPlayRecord.saveTime = playRecord.createTime/1000;
			// A record counts as finished once watchTime has reached time.
			if(playRecord.watchTime >= playRecord.time){
				syncPlayRecord.isEnd = 1;
			}else{
				syncPlayRecord.isEnd = 0;
			}
			records.add(syncPlayRecord);
		}
		Logger.logDebug(PlayRecord.class, "records.size()="+records.size());
		return records;
	}
	/**
	 * 本地播放记录转为最新记录列表，无记录时返回 null
	 */
	public static List<LastestPlayRecordInfo> localLastestList() {
		// The result is null, not an empty list, when there are no records, so callers must check
		// for null.
		List<LastestPlayRecordInfo> lastestList = new ArrayList<LastestPlayRecordInfo>();
		List<PlayRecord> prList = HistoryManager.getPlayRecords();
		if(null==prList||0==prList.size()){
			lastestList = null;
		}else{
			for(PlayRecord pr:prList){
				LastestPlayRecordInfo info = new LastestPlayRecordInfo();
				// Exact equality marks a finished video, so a watchTime above time falls to the
				// minute branches; for watchTime 125 and time 300 the text is 观看至2分钟, because
				// 125/60 truncates to 2.
				if(pr.watchTime==pr.time){
					info.time = "已看完";
				}else if(pr.watchTime<60){
					info.time ="观看不足1分钟";
				}else{
					info.time = "观看至"+(pr.watchTime/60)+"分钟";
				}
				info.title = pr.title;
				info.image = pr.image;
				info.videoId = pr.videoId;
				info.recordTime = pr.watchTime;
				info.from = "phone";
				lastestList.add(info);
			}
			Logger.logDebug(PlayRecord.class,"获取最新的记录："+lastestList.size());
		}
		return lastestList;
	}

	public static List<PlayRecordInfo> localPlayRecordList(){
		
		List<PlayRecordInfo> prInfoList = new ArrayList<PlayRecordInfo>();
		
		List<PlayRecord> prList = HistoryManager.getPlayRecords();
		Logger.logDebug(PlayRecord.class, "-----------prList="+prList);
		// With records, the result always holds three groups in the order today, within a week,
		// earlier, typed 0, 1 and 2, even when some stay empty.
		if(prList==null||prList.size()==0){
			prInfoList = null;
		}else{
			Logger.logDebug(PlayRecord.class, "-----------prList="+prList.size());
			PlayRecordInfo pri0 = new PlayRecordInfo();
			pri0.type = 0;
			pri0.typeName = "今天";
			List<VideoInfo> vis0 = new ArrayList<VideoInfo>();
			pri0.videos = vis0;
			
			PlayRecordInfo pri1 = new PlayRecordInfo();
			pri1.type = 1;
			pri1.typeName = "一周内";
			List<VideoInfo> vis1 = new ArrayList<VideoInfo>();
			pri1.videos = vis1;
			
			PlayRecordInfo pri2 = new PlayRecordInfo();
			pri2.type = 2;
			pri2.typeName = "更早";
			List<VideoInfo> vis2 = new ArrayList<VideoInfo>();
			pri2.videos = vis2;
			
			prInfoList.add(pri0);
			prInfoList.add(pri1);
			prInfoList.add(pri2);
			
			// Each group keeps the first 20 records that fall into it, in getPlayRecords order,
			// and drops the rest.
			for(int i=0;i<prList.size();i++){
				PlayRecord pr = prList.get(i);
				VideoInfo vi = new VideoInfo();
				vi.title = pr.title;
				vi.videoId = pr.videoId;
				vi.from = pr.from;
				if(pr.watchTime==pr.time){
					vi.time = "已看完";
				}else if(pr.watchTime<60){
					vi.time ="观看不足1分钟";
				}else{
					vi.time = "观看至"+(pr.watchTime/60)+"分钟";
				}
				// If daysBetween throws ParseException, between_days stays 0 and the record is
				// filed under today.
				int between_days = 0;
				try {
					//记录时间
					Date recordDate = new Date(pr.createTime);
					//当前系统时间
					Date nowTime = new Date(System.currentTimeMillis());
					between_days=daysBetween(recordDate,nowTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A createTime later than now gives a negative count and the record is dropped; 1
				// to 7 days counts as within a week, so a record 8 days old goes to the earlier
				// group.
				if(between_days==0){
					if(vis0.size() < 20){
						vis0.add(vi);
					}
				}else if(1<=between_days && 7>=between_days){
					if(vis1.size() < 20){
						vis1.add(vi);
					}
				}else if(between_days>7){
					if(vis2.size() < 20){
					vis2.add(vi);
					}
				}
			}
		}
		return prInfoList;
	}
	
	/**
	 * Returns whole calendar days from d1 to d2 in the default time zone, negative when d1 is the
	 * later date.
	 */
	public static int daysBetween(Date d1, Date d2) throws ParseException{
		// 定义要输出时间的格式
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, so 23:00 one day and
		// 01:00 the next come out 1 day apart, not 0.
		d1 = sdf1.parse(sdf1.format(d1));
		d2 = sdf1.parse(sdf1.format(d2));
		Calendar cal = Calendar.getInstance();
		cal.setTime(d1);
		long time1 = cal.getTimeInMillis();
		cal.setTime(d2);
		long time2 = cal.getTimeInMillis();
		// A day shortened or lengthened by a clock shift is rounded to the nearest whole day.
		long between_days=Math.round((time2-time1)/(1000.0*3600*24));
		return Integer.parseInt(String.valueOf(between_days));
	}
}
