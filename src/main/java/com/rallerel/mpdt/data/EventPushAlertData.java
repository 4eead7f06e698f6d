/*
 * Push-alert event that passes act and value to EventClickData and builds its request parameters
 * with the parent's logic unchanged.
 */
package com.rallerel.mpdt.data;

import com.rallerel.imgo.net.RequestParams;

public class EventPushAlertData extends EventClickData {

    private static final long serialVersionUID = 866011366846309785L;

    public EventPushAlertData(String act, String value) {
        super(act, value);
    }

    @Override
    public RequestParams createRequestParams() {
        return super.createRequestParams();
    }
}
