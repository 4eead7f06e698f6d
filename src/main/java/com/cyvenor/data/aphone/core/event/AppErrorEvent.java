package com.cyvenor.data.aphone.core.event;

import android.content.Context;

import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.core.bean.ErrorEventBean;

import java.util.HashMap;

/**
 * Sends an app error (what happened, its code and the business values) to the analytics
 * service as an "error" event ({@link ErrorEventBean}).
 */
public class AppErrorEvent {

    public void report(Context context, String description, String code, HashMap<String, String> lob) {
        ErrorEventBean bean = new ErrorEventBean(context, description, code, lob);
        BigDataAgent.getInstance().report(ErrorEventBean.LOGTYPE_ERROR, bean.getErrorParams(), null);
    }

    public void reportError(Context context, String description, String code, HashMap<String, String> lob) {
        report(context, description, code, lob);
    }
}
