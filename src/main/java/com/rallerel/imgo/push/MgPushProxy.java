/*
 * Contract for a push backend: client id lookup and message feedback reporting.
 */
package com.rallerel.imgo.push;

import android.content.Context;

public interface MgPushProxy {

    public String getClientId();

    public boolean sendFeedbackMessage(Context context, String msgId, String taskId, int action);
}
