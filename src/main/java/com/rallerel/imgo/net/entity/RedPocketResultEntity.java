/*
 * Models the result of a red-pocket request: data holds a RedPocketResultDataEntity whose
 * reward_list is a list of RedWard items, each with an id, reward type, content and count.
 */
package com.rallerel.imgo.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class RedPocketResultEntity extends JsonEntity implements JsonInterface, Serializable {
    public RedPocketResultDataEntity data;

    public static class RedPocketResultDataEntity implements JsonInterface, Serializable {
        public List<RedWard> reward_list;

        @Override
        public String toString() {
            // String concatenation calls each RedWard's toString through the list, and a null list
            // prints as "null".
            return " reward_list:" + reward_list;
        }
    }

    public static class RedWard implements JsonInterface, Serializable {
        public String rp_id;      // 红包id
        public String reward_type;//奖励类型
        public String content;   //奖励内容
        public int count; // 红包数量

        @Override
        public String toString() {
            return " rp_id:" + rp_id + " reward_type:" + reward_type + " content:" + content + " count:" + count;
        }
    }


}
