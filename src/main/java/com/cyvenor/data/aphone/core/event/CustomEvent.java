package com.cyvenor.data.aphone.core.event;

import android.content.Context;

import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.core.bean.CustomBean;

/**
 * Sends a custom event (its name, type, count and business values) to the analytics service as
 * a "udp" event ({@link CustomBean}).
 */
public class CustomEvent {

    public void onEvent(Context context, String event, String etype, String count, String lob) {
        CustomBean bean = new CustomBean(context, event, etype, count, lob);
        BigDataAgent.getInstance().report(bean.logtype, bean.getCustomParams(), null);
    }
}
