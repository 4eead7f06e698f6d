/*
 * Sends a formatted string map to BigDataAgent as one event, under the event id given at
 * construction, such as EVENT_NEW_PV or EVENT_CV.
 */
package com.cyvenor.reporter.channel.bigdata;

import android.util.ArrayMap;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.reporter.base.DataDeliver;

public class BigDataDeliver implements DataDeliver {

    public static final String EVENT_NEW_PV = "event_newpv";
    public static final String EVENT_CV = "event_cv";


    private String eventId;

    public BigDataDeliver(String id) {
        this.eventId = id;
    }

    // deliver to big data
    @WithTryCatchRuntime
    @Override
    public void deliver(ArrayMap<String, String> arrayMap) {
        // The agent is enabled again on every call before the event is sent, and the third
        // argument is passed as null.
        BigDataAgent.getInstance().setEnabled(true).onEvent(eventId, arrayMap,null);
    }
}
