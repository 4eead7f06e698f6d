/*
 * JSON entity that holds a sequence id and a list of DataBean items, each carrying one int channel
 * number.
 */
package com.cyvenor.push.domain.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PushChannelEntity extends JsonEntity {
    private static final long serialVersionUID = -1187357283905212723L;
    public String seqId;
    public List<DataBean> data;

    public static class DataBean implements JsonInterface{
        private static final long serialVersionUID = 2228081363152983489L;
        /**
         * This is a primitive int, so it is 0 when never set.
         */
        public int channel;
    }

}
