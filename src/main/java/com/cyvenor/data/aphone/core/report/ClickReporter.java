package com.cyvenor.data.aphone.core.report;

import android.content.Context;

import com.cyvenor.data.aphone.agent.BigDataAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends click events to the big-data reporter ("click" event): the fields a caller gathered, or
 * a tapped view (its resource name, page and view path).
 */
public class ClickReporter {

    private static final String EVENT = "click";
    private static final ClickReporter INSTANCE = new ClickReporter();

    public static ClickReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, Map<String, String> params) {
        BigDataAgent agent = BigDataAgent.getInstance();
        if (!agent.isInitialized() && context != null) {
            agent.init(context);
        }
        Map<String, String> event = new HashMap<>();
        if (params != null) {
            event.putAll(params);
        }
        event.put("act", EVENT);
        agent.onEvent(EVENT, event, null);
    }

    /** A tap on a view: its id's resource name (empty without one), the page's name and the view's path. */
    public void reportClick(String res, String pageName, String clickPath) {
        Map<String, String> params = new HashMap<>();
        params.put("res", res);
        params.put("page", pageName);
        params.put("path", clickPath);
        report(null, params);
    }
}
