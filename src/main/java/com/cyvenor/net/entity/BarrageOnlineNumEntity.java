/*
 * Response model whose data holds two int counts, num and likeNum.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 弹幕前面-在线人数
 */
public class BarrageOnlineNumEntity extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = -6214102043619932183L;

    /**
     * Null until set, so check it before reading either count; the ints themselves default to 0.
     */
    public BarrageOnlineNumData data;

    public static class BarrageOnlineNumData implements JsonInterface, Serializable {
        private static final long serialVersionUID = -1129365568611987201L;

        public int num;

        public int likeNum;

    }
}
