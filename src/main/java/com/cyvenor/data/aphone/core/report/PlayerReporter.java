package com.cyvenor.data.aphone.core.report;

import android.content.Context;

import com.cyvenor.data.aphone.agent.BigDataAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the player's reports (PlayerBroadCastReceiver hands them over) as the big-data events
 * event_ACT: the player's fields with the report's act (ppv, pvv, perr, pend, buffer, hb, and vv
 * for a new play session).
 */
public class PlayerReporter {

    public void reportPv(Context context, Map<String, String> params) {
        send(context, "ppv", params, null);
    }

    public void reportVv(Context context, Map<String, String> params) {
        send(context, "pvv", params, null);
    }

    public void reportError(Context context, Map<String, String> params) {
        send(context, "perr", params, null);
    }

    public void reportEnd(Context context, Map<String, String> params) {
        send(context, "pend", params, null);
    }

    /** The first vv of a new play session. */
    public void reportVvSession(Context context, Map<String, String> params) {
        send(context, "vv", params, null);
    }

    /** A stall while playing; bufferId counts the session's reported stalls from 0. */
    public void reportBuffer(Context context, Map<String, String> params, String bufferId) {
        Map<String, String> extra = new HashMap<>();
        extra.put("bfid", bufferId);
        send(context, "buffer", params, extra);
    }

    /** A heartbeat of type ht (KeysContants.Ht), the session's sequence number idx. */
    public void reportHeartbeat(Context context, Map<String, String> params, String ht, String idx) {
        Map<String, String> extra = new HashMap<>();
        extra.put("ht", ht);
        extra.put("idx", idx);
        send(context, "hb", params, extra);
    }

    static void send(Context context, String act, Map<String, String> params, Map<String, String> extra) {
        BigDataAgent agent = BigDataAgent.getInstance();
        if (!agent.isInitialized() && context != null) {
            agent.init(context);
        }
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            fields.putAll(params);
        }
        if (extra != null) {
            fields.putAll(extra);
        }
        fields.put("act", act);
        agent.report("event_" + act, fields, null);
    }
}
