/*
 * Response model whose data object carries a list of NoticeLayerEntity items through getLayerList
 * and setLayerList.
 */
package com.cyvenor.mqtt.bean;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.List;

public class HttpNoticeLayerEntity extends JsonEntity {

    public Data data;

    /**
     * This class is inner, not static, so each instance needs an enclosing HttpNoticeLayerEntity.
     */
    public class Data extends JsonEntity {

        private List<NoticeLayerEntity> layer_list;

        public List<NoticeLayerEntity> getLayerList() {
            return layer_list;
        }

        public void setLayerList(List<NoticeLayerEntity> layerEntity) {
            this.layer_list = layerEntity;
        }
    }
}
