package com.cyvenor.data.aphone.core.report;

import android.content.Context;

import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.core.constants.KeysContants;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how long a stage of starting a play took (the start-play event): the play's id v, the
 * stage dis, its time in milliseconds, whether a seek came first, and the caller's fields.
 */
public class PlayTimeReporter {

    public void report(Context context, String v, int dis, float timeMs, int isSeek, Map<String, String> params) {
        BigDataAgent agent = BigDataAgent.getInstance();
        if (!agent.isInitialized()) {
            agent.init(context);
        }
        Map<String, String> fields = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        fields.put("v", v == null ? "" : v);
        fields.put("dis", String.valueOf(dis));
        fields.put("time", String.valueOf(timeMs));
        fields.put("isseek", String.valueOf(isSeek));
        agent.report(KeysContants.EVENT_SPLAY, fields, null);
    }
}
