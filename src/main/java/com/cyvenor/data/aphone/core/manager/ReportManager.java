package com.cyvenor.data.aphone.core.manager;

import android.content.Context;

import com.cyvenor.data.aphone.agent.BigDataAgent;

/**
 * Starts the reporter: the big-data agent is set up, so that events are sent.
 */
public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void startReport(Context context) {
        BigDataAgent agent = BigDataAgent.getInstance();
        if (!agent.isInitialized() && context != null) {
            agent.init(context.getApplicationContext());
        }
    }
}
