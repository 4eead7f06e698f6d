/*
 * Wraps one NoticeLayerEntity in a private data field that is read and written only through
 * getData and setData.
 */
package com.cyvenor.mqtt.bean;

import com.rallerel.imgo.entity.JsonEntity;

public class MqttNoticeLayerEntity extends JsonEntity {

    private NoticeLayerEntity data;

    public NoticeLayerEntity getData() {
        return data;
    }

    public void setData(NoticeLayerEntity data) {
        this.data = data;
    }
}
