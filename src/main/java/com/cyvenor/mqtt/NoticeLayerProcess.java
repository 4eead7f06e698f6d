/*
 * Handles "layer-v2" messages by handing each notice to the activity's notice-layer manager and
 * asking it to show notices on that activity.
 */
package com.cyvenor.mqtt;

import android.support.annotation.Nullable;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.mqtt.INoticeLayerManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mqtt.bean.MqttNoticeLayerEntity;
import com.cyvenor.mqtt.notice.NoticeLayerManager;

public class NoticeLayerProcess extends AbstractMqttProcess<MqttNoticeLayerEntity> {

    NoticeLayerProcess(AbstractMqttProcess nextProcess) {
        super(nextProcess);
    }

    @Override
    @WithTryCatchRuntime
    void handler(MqttNoticeLayerEntity pushMessge, @Nullable RootActivity activity) {
        // A null activity does nothing here, though the base process already returns early in that
        // case.
        if (activity != null) {
            INoticeLayerManager iNoticeLayerManager = activity.getNoticeLayerManager();
            // An activity without a manager gets the one from NoticeLayerManager.getInstance(),
            // stored on the activity so later notices reuse it.
            if (iNoticeLayerManager == null) {
                iNoticeLayerManager = NoticeLayerManager.getInstance();
                activity.setNoticeLayerManager(iNoticeLayerManager);
            }
            // Add runs before show so the new notice is already held by the manager when display
            // is requested.
            iNoticeLayerManager.addMqttNotice(pushMessge);
            iNoticeLayerManager.showNotice(activity);
        }
    }

    @Override
    String getTopic() {
        return "layer-v2";
    }
}
