package com.cyvenor.data.aphone.core.report;

import android.content.Context;

import com.cyvenor.data.aphone.core.bean.OffLineHbBean;
import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.db.ReportDao;
import com.cyvenor.data.aphone.core.db.SDKResumeHttpOflHbTaskColumn;
import com.cyvenor.data.aphone.core.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The heartbeats of offline play (a downloaded video): each is kept in the offline heartbeat
 * table, which NetStatusBroadcastReceiver sends (and clears) once a network is up.
 */
public class OfflinePlayerReporter {

    private static final String URL = "https://phone-log.example/dispatcher.do";

    private int kept;

    public void reportHeartbeat(Context context, Map<String, String> params, String ht, String idx, String suuid) {
        JSONObject fields = new JSONObject(params == null ? new java.util.HashMap<String, String>() : params);
        try {
            fields.put("act", "oflhb");
            fields.put("ht", ht);
            fields.put("idx", idx);
            fields.put("suuid", suuid);
        } catch (org.json.JSONException e) {
            return;
        }
        OffLineHbBean event = new OffLineHbBean();
        event.bid = KeysContants.Bid.OFLHB_BID.getValue();
        event.eventId = "event_oflhb";
        event.url = URL;
        event.method = "POST";
        event.params = new JSONArray().put(fields).toString();
        event.suuid = suuid;
        ReportDao.insert(context, SDKResumeHttpOflHbTaskColumn.TABLE, event);
        kept++;
    }

    /** The session ended (its closing heartbeat is kept). */
    public void finish() {
        LogUtil.e("big_data_sdk", "offline heartbeats kept: " + kept);
    }
}
