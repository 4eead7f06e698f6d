/*
 * Collects playback events for on-demand video and posts them in batches, and handles separate
 * single "aplay" records with an offline fallback. onActChanged turns each action into a PlayData
 * entry with a running idx and the provider's play position, and folds drag start and end into one
 * "drag" entry. On stop it moves the shared PlayPublicData to the front of the list and, once the
 * list holds five entries, posts it as JSON with report type 11. Aplay records are posted at once,
 * or, depending on a preference flag and network state, saved under a count cap for
 * postOffLineVVSaveData to send later.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.rallerel.mpdt.data.PlayData;
import com.rallerel.mpdt.data.PlayPublicData;
import com.rallerel.mpdt.data.VodAPlayData;
import com.rallerel.mpdt.provider.IVodProvider;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.util.NetworkUtil;
import com.rallerel.mpdt.util.PreferencesUtil;
import com.rallerel.mpdt.util.SendDataReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播事件
 */
public class VodEvent extends BaseDataEvent {

    public static final String PREF_OFF_LINE_VV_DATA_BATCH = "pref_off_line_vv_data_BATCH";
    public static final String PREF_OFF_LINE_VV_DATA_MAX_RECORD_COUNT = "pref_off_line_vv_data_max_record_count";
    public static final String PREF_OFF_LINE_VV_DATA_LIST = "pref_off_line_vv_data_list";

    public static final String TAG = "playerEvent";

    public static final String ACT_APLAY = "aplay";
    public static final String ACT_LOAD = "load";
    public static final String ACT_PLAY = "play";
    public static final String ACT_BUFFER_START = "buffer_start";
    public static final String ACT_BUFFER_END = "buffer_end";
    public static final String ACT_PAUSE = "pause";
    public static final String ACT_RESUME = "resume";
    public static final String ACT_DRAG_START = "drag_start";
    public static final String ACT_DRAG_END = "drag_end";
    public static final String ACT_DRAG = "drag";
    public static final String ACT_STOP = "stop";
    public static final String ACT_DESTROY = "destroy";
    public static final String ACT_MD = "md";

    private PlayPublicData publicData;
    /**
     * Pending batch: PlayData entries in call order, with publicData at index 0 once a stop has
     * been recorded; emptied after each post.
     */
    private List<Object> list;

    /**
     * Event number that starts at 1 and is not reset when a batch is cleared, so a second batch
     * continues from where the first ended.
     */
    private int idx = 1;

    IVodProvider iVodProvider;

    private int dragPosition;

    /**
     * A value of -1 means no drag is pending; after a posted batch is cleared a drag start can sit
     * at index 0.
     */
    private int lastDragStartIdx = -1;
    private SendDataReport mSendDataReport;

    /**
     * constructor
     * @param context
     * @param iVodProvider
     */
    private VodEvent(Context context, String token, IVodProvider iVodProvider, boolean isP2P) {
        super(context);
        this.context = context;
        publicData = new PlayPublicData(context, token, true, isP2P);
        list = new ArrayList<>();
        this.iVodProvider = iVodProvider;
        mSendDataReport = new SendDataReport(context);
    }

    /**
     * create the VodEvent
     * @param context
     * @param iVodProvider
     * @return
     */
    public static VodEvent createVodEvent(Context context, String token, IVodProvider iVodProvider, boolean isP2P) {
        // The constructor is private, so this is the only way to obtain an instance.
        VodEvent event = new VodEvent(context, token, iVodProvider, isP2P);
        return event;
    }

    /**
     * 播放流程中时间
     * @param act
     */
    public void onActChanged(String act) {
        LogUtil.d(TAG, "===in onActChanged==" + act);
        PlayData playData = new PlayData();

        if (ACT_STOP.equals(act)) {
            playData.setAct(act);
            playData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));

            if(null!=iVodProvider){
                playData.setCt(iVodProvider.getPlayPosition());
            }

            playData.setIdx(idx++);
            // GPS text is refreshed from preferences only on stop, so a posted batch carries the
            // location read at its last stop.
            publicData.setGps(PreferencesUtil.getString(context, "PREF_GPS_MSG", ""));
            list.add(playData);
            // Removing and re-adding keeps one copy of publicData at the head across several stops
            // without a post; e.g. [public, play, stop] plus pause then stop becomes [public,
            // play, stop, pause, stop], which reaches 5 and is posted.
            list.remove(publicData);
            list.add(0, publicData);

            // The batch is posted only when the list holds at least 5 entries, counting the public
            // data; a posted batch is cleared.
            if(list.size() >= 5){
                // With circular reference detection off, fastjson writes an object reached twice
                // in full instead of as a $ref pointer.
                mSendDataReport.postSDKJson(JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect), 11);
                list.clear();
                // Clearing the list invalidates any remembered drag index, so a drag_end after a
                // post does nothing.
                lastDragStartIdx = -1;
            }

        } else if (ACT_DRAG_START.equals(act)) {
            if(null!=iVodProvider){
                dragPosition = iVodProvider.getPlayPosition();
                playData.setCt(dragPosition);
            }
            playData.setIdx(idx++);

            playData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));
            // Stored as "drag", not drag_start; drag_end adds no entry but fills this one's et, so
            // a drag from 120 to 300 yields one entry with ct 120 and et 300.
            playData.setAct(ACT_DRAG);
            list.add(playData);
            if(null!=iVodProvider){
                // The index is only remembered when a provider exists, matching drag_end, which
                // also needs the provider to read the end position.
                lastDragStartIdx = list.size() - 1;
            }

        } else if (ACT_DRAG_END.equals(act)) {
            // A drag_end with no pending start, or a second drag_end, changes nothing, because the
            // index is reset to -1 after use.
            if(lastDragStartIdx!= -1 && null!=iVodProvider){
                PlayData pData = (PlayData) list.get(lastDragStartIdx);
                pData.setEt(iVodProvider.getPlayPosition());
                lastDragStartIdx = -1;
            }

        } else if (ACT_PLAY.equals(act)) {

            playData.setAct(act);
            playData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));

            if(null!=iVodProvider){
                playData.setCt(iVodProvider.getPlayPosition());
            }

            playData.setIdx(idx++);
            list.add(playData);

        } else {
            // Any other act, e.g. pause, resume, buffer_start or load, is stored under its own
            // name with the current position.
            playData.setAct(act);
            playData.setTime(DateUtil.getTimeSFM(System.currentTimeMillis()));

            if(null!=iVodProvider){
                playData.setCt(iVodProvider.getPlayPosition());
            }

            playData.setIdx(idx++);
            list.add(playData);
        }
    }

    public void save(String rawdata) {
        // The key is the current time in milliseconds modulo one billion, its last nine digits;
        // e.g. 12345678901 gives "345678901".
        String key = String.valueOf(System.currentTimeMillis() % 1000000000l);
        PreferencesUtil.putRawDataString(context, key, rawdata);
    }

    /**
     * @return the publicData
     */
    public PlayPublicData getPublicData() {
        return publicData;
    }

    /**
     * @param publicData the publicData to set
     */
    public void setPublicData(PlayPublicData publicData) {
        this.publicData = publicData;
    }


    public void postVvEvent(VodAPlayData vv){
        if(vv != null){
            // Same value as ACT_APLAY; this path posts at once with report type 11 and ignores the
            // offline batch flag and network state.
            vv.setAct("aplay");

            String vvJsonStr = JSON.toJSONString(vv, SerializerFeature.DisableCircularReferenceDetect);
            mSendDataReport.postSDKJson(vvJsonStr, 11);
        }
    }


    /**
     * @param vvData
     */
    public void postOffLineVVSingleData(VodAPlayData vvData){
        if(vvData != null){
            vvData.setAct("aplay");

            String vvJsonStr = JSON.toJSONString(vvData, SerializerFeature.DisableCircularReferenceDetect);
            boolean isNetworkActive = NetworkUtil.isNetworkActive(context);

            // Nothing is sent or stored unless the batch flag saved by saveOffLineVVConfig equals
            // 1; with a network the record is posted now, without one it joins the offline list.
            if(isNetworkActive){
                if(PreferencesUtil.getInt(context, PREF_OFF_LINE_VV_DATA_BATCH) == 1){
                    mSendDataReport.postOfflineVVSingleData(context, vvJsonStr, 0);
                }
            }else{
                if(PreferencesUtil.getInt(context, PREF_OFF_LINE_VV_DATA_BATCH) == 1){
                    saveOffLineVVData(context, vvData);
                }
            }
        }
    }


    public void postOffLineVVSaveData(){
        if(NetworkUtil.isNetworkAvailable(context)){
            String strJson = PreferencesUtil.getString(context, PREF_OFF_LINE_VV_DATA_LIST, null);
            // The stored JSON array goes out as one payload; absent or blank text sends nothing,
            // and the stored list is not removed here.
            if(strJson != null && !strJson.trim().equals("")){
                mSendDataReport.postOfflineVVSaveData(context, strJson, 0);
            }
        }
    }


    /**
     * @param context
     * @param vvData
     */
    public static void saveOffLineVVData(Context context, VodAPlayData vvData){
        try {
            if(vvData != null){
                List<VodAPlayData> saveList;
                String savejson = PreferencesUtil.getString(context, PREF_OFF_LINE_VV_DATA_LIST, null);

                if(savejson != null && !savejson.trim().equals("")){
                    saveList = JSON.parseArray(savejson, VodAPlayData.class);
                    // At the cap the new record is dropped rather than replacing an old one; e.g.
                    // with cap 3 and three stored, the fourth is lost.
                    if(saveList.size() >= PreferencesUtil.getInt(context, PREF_OFF_LINE_VV_DATA_MAX_RECORD_COUNT)){
                        return;
                    }
                }else{
                    saveList = new ArrayList<VodAPlayData>();
                }
                saveList.add(vvData);

                savejson = JSON.toJSONString(saveList, SerializerFeature.DisableCircularReferenceDetect);
                PreferencesUtil.putString(context, PREF_OFF_LINE_VV_DATA_LIST, savejson);
            }
        } catch (JSONException e) {
            // A malformed stored array lands here, leaving the stored text unchanged and the new
            // record unsaved.
            e.printStackTrace();
        }
    }


    /**
     * @param offlineVVBatch
     * @param savaMaxCount
     */
    public void saveOffLineVVConfig(int offlineVVBatch, int savaMaxCount){
        // A batch value of 1 enables the offline path in postOffLineVVSingleData; the max count
        // caps how many records saveOffLineVVData keeps.
        PreferencesUtil.putInt(context, PREF_OFF_LINE_VV_DATA_BATCH, offlineVVBatch);
        PreferencesUtil.putInt(context, PREF_OFF_LINE_VV_DATA_MAX_RECORD_COUNT, savaMaxCount);
    }


    /**
     * @param context
     */
    public static void clearOffLineSaveData(Context context) {
        PreferencesUtil.putString(context, PREF_OFF_LINE_VV_DATA_LIST, null);
    }
}
