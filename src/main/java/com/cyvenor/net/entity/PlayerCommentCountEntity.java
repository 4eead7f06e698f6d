/*
 * data is private and reached only through getData, which returns null when the response carried
 * no data.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 评论数量
 */

public class PlayerCommentCountEntity extends JsonEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements JsonInterface {
        public int commentCount;
    }

}
