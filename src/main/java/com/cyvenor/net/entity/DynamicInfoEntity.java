package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * The changing counts of a video for its detail page: likes (like, and likeStr as shown) and
 * plays (allStr as shown).
 */
public class DynamicInfoEntity extends JsonEntity {

    public DataBean data;

    public static class DataBean implements JsonInterface {
        public int like;
        public String likeStr;
        public String allStr;
    }
}
