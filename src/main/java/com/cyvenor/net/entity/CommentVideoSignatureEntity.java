/*
 * data pairs an int videoId with a signature string; the article content entities keep videoId as
 * a String instead.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 写视频短评获取签名
 */

public class CommentVideoSignatureEntity extends JsonEntity {

    public Data data;

    public static class Data implements JsonInterface {
        public int videoId;
        public String signature;
    }

}
