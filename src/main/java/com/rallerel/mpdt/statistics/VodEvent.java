/*
 * Collects player actions for one on-demand play session into a list and posts them as one JSON
 * array. Each onActChanged call turns an action into a PlayData record holding the clock time, the
 * provider's play position and a running index. Drag start and drag end are merged into a single
 * "drag" record that carries a start position (ct) and an end position (et). A stop appends its
 * own record, moves the session's PlayPublicData to the front, and posts the batch once it is
 * large enough. The static postVvEvent sends a single aplay record outside this batch.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.rallerel.mpdt.data.PlayData;
import com.rallerel.mpdt.data.PlayPublicData;
import com.rallerel.mpdt.data.VodAPlayData;
import com.rallerel.mpdt.provider.IVodProvider;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.util.PreferencesUtil;
import com.rallerel.mpdt.util.SendDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播播放数据<br/>
 * 传入 {@link #ACT_STOP} 调用 {@link #onActChanged(String)} 时上报已记录的数据
 */
public class VodEvent {
    public final String TAG = "playerEvent";

    public static final String ACT_LOAD = "load";
    public static final String ACT_APLAY = "aplay";
    public static final String ACT_MD = "md";
    public static final String ACT_PLAY = "play";

    public static final String ACT_RESUME = "resume";
    public static final String ACT_PAUSE = "pause";
    public static final String ACT_DRAG_START = "drag_start";
    public static final String ACT_DRAG_END = "drag_end";
    public static final String ACT_BUFFER_START = "buffer_start";
    public static final String ACT_BUFFER_END = "buffer_end";
    public static final String ACT_DESTROY = "destroy";
    public static final String ACT_STOP = "stop";
    public static final String ACT_DRAG = "drag";

    private PlayPublicData publicData;
    private List<Object> list;
    /**
     * Sequence number for records. It starts at 1, is bumped by every record added, and is not
     * reset when a batch is cleared, so numbering continues across batches. Drag end adds no
     * record and takes no number.
     */
    private int idx = 1;
    /**
     * Position in list of the open drag record; -1 means none, since after a sent batch is cleared
     * a drag start can sit at index 0.
     */
    private int lastDragStartIdx = -1;
    private Context ctx;
    IVodProvider iVodProvider;

    /**
     * @param ctx    {@link Context}
     * @param vuuid  业务编号
     */
    private VodEvent(Context ctx, String vuuid, IVodProvider iVodProvider) {
        this.ctx = ctx;
        // The public data is created once per instance and reused for every batch; getPublicData
        // and setPublicData expose and replace it.
        this.publicData = new PlayPublicData(ctx, vuuid, true);
        list = new ArrayList<Object>();
        this.iVodProvider = iVodProvider;
    }

    public static VodEvent createVodEvent(Context ctx, String vuuid, IVodProvider iVodProvider) {
        return new VodEvent(ctx, vuuid, iVodProvider);
    }

    public static void postVvEvent(Context ctx, VodAPlayData aPlayData) {
        if (aPlayData != null) {
            aPlayData.setAct(ACT_APLAY);
            // DisableCircularReferenceDetect makes fastjson write an object that appears more than
            // once in full, instead of as a "$ref" reference.
            String json = JSON.toJSONString(aPlayData,
                    new SerializerFeature[]{SerializerFeature.DisableCircularReferenceDetect});
            SendDataUtil.postSDKJson(json, 11);
        }

    }

    public static void postVodHeartbeatData(Context ctx, VodAPlayData aPlayData) {

    }

    private int dragPosition;

    public void onActChanged(String act) {
        LogUtil.d(TAG, "===in onActChanged==" + act);
        PlayData playData = new PlayData();
        if (ACT_STOP.equals(act)) {
            playData.setAct(act);
            // Without a provider, ct is left unset but the record is still added.
            playData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));
            if (iVodProvider != null) {
                playData.setCt(iVodProvider.getPlayPosition());
            }

            playData.setIdx(idx++);
            // GPS is re-read from preferences at each stop, so every batch carries the latest
            // stored value rather than the one from construction.
            publicData.setGps(PreferencesUtil.getString(ctx, "PREF_GPS_MSG", ""));
            list.add(playData);
            // Removing and then inserting at index 0 leaves the public data first in the posted
            // array, followed by the actions in recorded order. For example, load, play, stop
            // gives 4 entries, which are kept; a later pause and stop bring the list to 6, and the
            // whole array is posted.
            list.remove(publicData);
            list.add(0, publicData);
            // With fewer than 5 entries (public data plus under four actions) nothing is sent and
            // the actions wait for the next stop; a sent batch is cleared.
            if (list.size() >= 5) {
                String json = JSON.toJSONString(list,
                        new SerializerFeature[]{SerializerFeature.DisableCircularReferenceDetect});
                SendDataUtil.postSDKJson(json, 11);
                list.clear();
                lastDragStartIdx = -1;
            }

        } else if (ACT_DRAG_START.equals(act)) {
            if (iVodProvider != null) {
                // The start position is kept in dragPosition as well as written to ct.
                dragPosition = iVodProvider.getPlayPosition();
                playData.setCt(dragPosition);
            }
            playData.setIdx(idx++);
            playData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));
            // The record is stored under the act name "drag" (ACT_DRAG), not "drag_start".
            playData.setAct("drag");
            list.add(playData);
            if (iVodProvider != null) {
                // The open drag is tracked only when a provider exists, so without one a following
                // drag end changes nothing.
                lastDragStartIdx = list.size() - 1;
            }
        } else if (ACT_DRAG_END.equals(act)) {
            // the end position is written onto the drag record added at drag start
            if (lastDragStartIdx != -1 && iVodProvider != null) {
                ((PlayData) list.get(lastDragStartIdx)).setEt(iVodProvider.getPlayPosition());
                lastDragStartIdx = -1;
            }
        } else {
            // Play and any other act not handled above get the same kind of record: the act name,
            // the time, the position when a provider exists, and the next idx.
            if (ACT_PLAY.equals(act)) {
                playData.setAct(act);
                playData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));
                if (iVodProvider != null) {
                    playData.setCt(iVodProvider.getPlayPosition());
                }

                playData.setIdx(idx++);
                list.add(playData);
            } else {
                playData.setAct(act);
                playData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));
                if (iVodProvider != null) {
                    playData.setCt(iVodProvider.getPlayPosition());
                }

                playData.setIdx(idx++);
                list.add(playData);
            }

        }
    }

    /**
     * 以时间戳为 key 保存数据
     */
    public static void save(Context ctx, String data) {
        // The key is the millisecond clock modulo 1,000,000,000, so it has at most nine digits.
        // For example, 1700000123456 gives "123456", and the same key comes round again every
        // 1,000,000,000 ms, about 11.6 days.
        String key = String.valueOf(System.currentTimeMillis() % 1000000000);
        PreferencesUtil.putRawDataString(ctx, key, data);
    }

    public PlayPublicData getPublicData() {
        return publicData;
    }

    public void setPublicData(PlayPublicData publicData) {
        this.publicData = publicData;
    }

}
