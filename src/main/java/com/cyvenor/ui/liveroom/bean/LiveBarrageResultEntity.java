/*
 * Wraps the reply to a sent barrage, whose data bean carries the gold amount and its gold type as
 * ints.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;

import java.io.Serializable;

/**
 * @desc 弹幕发送成功后返回的实体类
 */
public class LiveBarrageResultEntity extends JsonEntity {
    private static final long serialVersionUID = 9142916663666121518L;

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -6225384491783957207L;

        public int gold;
        public int gold_type;
    }

    public DataBean data;
}
