/*
 * Keeps one shared, eagerly built instance that forwards push client-id lookups and feedback
 * reports to a delegate set through setMgPushProxy. Until a delegate is set, or after null is set,
 * calls return null and false.
 */
package com.rallerel.imgo.push;

import android.content.Context;

public class MgPushImpl implements MgPushProxy {

    private static MgPushImpl mgPush = new MgPushImpl();
    private MgPushProxy mMgPushProxy;

    public static MgPushImpl getInstance() {
        return mgPush;
    }

    private MgPushImpl() {

    }

    public void setMgPushProxy(MgPushProxy mMgPushProxy) {
        this.mMgPushProxy = mMgPushProxy;
    }

    @Override
    public String getClientId() {
        if (null != mMgPushProxy) {
            return mMgPushProxy.getClientId();
        }
        return null;
    }

    @Override
    public boolean sendFeedbackMessage(Context context, String taskId, String msgId, int actionId) {
        if (null != mMgPushProxy) {
            return mMgPushProxy.sendFeedbackMessage(context, taskId, msgId, actionId);
        }
        return false;
    }

}
