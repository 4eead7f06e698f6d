/*
 * Records live player actions per instance and reports them in batches: onActChanged numbers each
 * action and queues it. A "stop" action sends the queue, prefixed with the shared PlayPublicData,
 * as one JSON array and empties it. A "play" action refreshes the GPS field of that public data
 * from preferences and, when heartbeats were requested at creation, restarts the LiveHeartbeat
 * timer with it; "stop" cancels the timer.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.rallerel.mpdt.data.LiveAPlayData;
import com.rallerel.mpdt.data.PlayData;
import com.rallerel.mpdt.data.PlayPublicData;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.util.PreferencesUtil;
import com.rallerel.mpdt.util.SendDataUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveEvent {
	public static final String ACT_APLAY = "aplay";
	public static final String ACT_BUFFER_START = "buffer_start";
	public static final String ACT_BUFFER_END = "buffer_end";
	public static final String ACT_PLAY = "play";
	public static final String ACT_STOP = "stop";
	public static final String ACT_LOAD = "load";
	public static final String ACT_MD = "md";
	public final String TAG = "playerEvent";
	private PlayPublicData publicData;
	private List<Object> list;
	private Context ctx;
	/**
	 * Sequence number for queued actions; it starts at 1 and is not reset by stop, so numbering
	 * keeps rising across play sessions of one instance.
	 */
	private int idx = 1;
	private boolean isHeartbeat;
	private LiveHeartbeat liveHeartbeat;

	private LiveEvent(Context ctx, String uuid, boolean isHeartbeat, boolean isPhone) {
		this.ctx = ctx;
		publicData = new PlayPublicData(ctx, uuid, isPhone);
		list = new ArrayList<>();
		this.isHeartbeat = isHeartbeat;
		if (isHeartbeat){
			liveHeartbeat = new LiveHeartbeat(ctx);
		}

	}

	/**
	 * 创建播放埋点对象
	 */
	public static LiveEvent createLiveEvent(Context ctx, String uuid, boolean isHeartbeat, boolean isPhone) {
		return new LiveEvent(ctx, uuid, isHeartbeat, isPhone);
	}

	/**
	 * 播放器的事件触发
	 * 
	 * @param act
	 *            播放器行为事件
	 */
	public void onActChanged(String act) {

		LogUtil.d(TAG, "===in onActChanged==" + act);
		PlayData playerEventBean = new PlayData();
		playerEventBean.setAct(act);
		playerEventBean.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));
		// Each call appends an event, so the list grows until "stop", which sends and clears it.
		playerEventBean.setIdx(idx++);
		list.add(playerEventBean);
		if (ACT_STOP.equals(act)) {
			// Inserting at index 0 makes the payload [publicData, first action, ..., stop], with
			// the public fields as they are at stop time.
			list.add(0, publicData);
			if (isHeartbeat){
				liveHeartbeat.stop();
			}
			// DisableCircularReferenceDetect turns off fastjson's "$ref" output, so repeated
			// objects are written in full.
			SendDataUtil.postSDKJson(
					JSON.toJSONString(list, new SerializerFeature[] { SerializerFeature.DisableCircularReferenceDetect }),12);
			list.clear();
		} else if (ACT_PLAY.equals(act)) {
			String gps = PreferencesUtil.getString(ctx, "PREF_GPS_MSG", "");
			publicData.setGps(gps);
			if (isHeartbeat){
				liveHeartbeat.play(publicData,true);
			}
		}
	}

	public static void save(Context ctx, String data) {
		// Keeps the last nine digits of the millisecond clock, e.g. 1234567890123 becomes
		// "567890123".
		String key = String.valueOf(System.currentTimeMillis() % 1000000000);
		PreferencesUtil.putRawDataString(ctx, key, data);
	}

	public PlayPublicData getPublicData() {
		return publicData;
	}

	public void setPublicData(PlayPublicData publicData) {
		this.publicData = publicData;
	}

	public static void postVvEvent(LiveAPlayData data) {
		if (data == null) {
			return;
		}
		// Overwrites any act already set on data; the single record is wrapped in a list so the
		// payload is a one-element JSON array.
		data.setAct(ACT_APLAY);
		List<LiveAPlayData> list = new ArrayList<LiveAPlayData>();
		list.add(data);
		SendDataUtil.postSDKJson(
				JSON.toJSONString(list, new SerializerFeature[] { SerializerFeature.DisableCircularReferenceDetect }),12);
	}
}
