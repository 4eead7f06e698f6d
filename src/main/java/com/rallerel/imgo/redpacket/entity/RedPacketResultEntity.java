/*
 * Models the result of a red-packet round. A data block holds a reward URL and a reward list, and
 * top-level status and count sit beside a second list of the same RedWard rows. RedWard is the row
 * type shared with the list adapter, the list entity and the opened-packet conversion.
 */
package com.rallerel.imgo.redpacket.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 金币数据的主体
 */
public class RedPacketResultEntity extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = -2261514770175289869L;

    public RedPocketResultDataEntity data;
    // The rain's result as RedPacketManager reads it from the response's data: 1 won (the list),
    // 2 nothing won; and how many packets were opened.
    public int status;
    public int count;
    public ArrayList<RedWard> red_paper_list;

    @Override
    public String toString() {
        // Only data is printed, so status, count and the top-level list never appear in this text.
        return "RedPacketResultEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * 子项
     */
    public static class RedPocketResultDataEntity implements JsonInterface, Serializable {
        private static final long serialVersionUID = 5860407639932901301L;
        public String reward_url;
        public List<RedWard> reward_list;

        @Override
        public String toString() {
            return " reward_list:" + reward_list + " reward_url:" + reward_url;
        }
    }
    public static class RedWard implements JsonInterface, Serializable {
        private static final long serialVersionUID = 1178711582486610771L;

        public String content;
        public int count;
        public long redType;
        public long reward_id;
        /**
         * show and open are separate flags, and both default to false. A RedWard built by
         * RedPacketOpenEntity.create therefore starts with both flags false.
         */
        public boolean show;//展示出来的
        public boolean open;//后台开奖的

        @Override
        public String toString() {
            return " redType:" + redType + " reward_id:" + reward_id + " content:" + content + " count:" + count + " open:" + open + " show:" + show;
        }
    }
}
