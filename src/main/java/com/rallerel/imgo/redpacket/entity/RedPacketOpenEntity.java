/*
 * Parses the response to opening a single red packet. It turns the payload into the RedWard row
 * type that the result entity, the list entity and the list adapter also use, so an opened packet
 * fits into the same lists.
 */
package com.rallerel.imgo.redpacket.entity;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class RedPacketOpenEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = -2796281723701173016L;
    public RedPocketMsg data;

    public static class RedPocketMsg implements JsonInterface, Serializable {
        private static final long serialVersionUID = 8878749690323929286L;

        public int red_paper_count; //红包数量
        public int count;
        public String content;
        public int reward_id;
        public int rp_type;

        @Override
        public String toString() {
            return " red_paper_count:" + red_paper_count;
        }
    }

    /**
     * 转成item类
     * @return RedPacketResultEntity.RedWard，data为空时返回null
     */
    @Nullable
    public RedPacketResultEntity.RedWard create(){
        // Returns null when the response has no payload, so callers must check the result before
        // adding it to a list. rp_type is copied into redType, while red_paper_count and the show
        // and open flags are not carried over.
        if(data ==null){
            return null;
        }
        RedPacketResultEntity.RedWard entity = new RedPacketResultEntity.RedWard();
        entity.count = data.count;
        entity.reward_id =data.reward_id;
        entity.redType =data.rp_type;
        entity.content =data.content;
        return entity;
    }

}
