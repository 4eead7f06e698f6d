/*
 * Wraps the gift list response, whose data splits gifts into a gold list and a credit list of the
 * same gift type.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * @desc 新礼物列表的实体类
 */

public class LiveGiftNewEntity extends JsonEntity {

    public static class DataBean implements JsonInterface {
        public List<LiveGiftEntity> gold;
        public List<LiveGiftEntity> credit;
    }

    public DataBean data;
}
