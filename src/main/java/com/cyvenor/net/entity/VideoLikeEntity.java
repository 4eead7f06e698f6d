/*
 * Response whose data carries a single int like value inside DataBean.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class VideoLikeEntity extends JsonEntity  {

    public DataBean data;

    public static class DataBean implements JsonInterface {
        public int like;
    }
}
