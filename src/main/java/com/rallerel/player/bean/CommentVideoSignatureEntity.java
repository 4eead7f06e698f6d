/*
 * Binds a response whose data pairs an int video id with a signature string.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class CommentVideoSignatureEntity extends JsonEntity {
    private static final long serialVersionUID = 4408389749722415683L;

    public Data data;

    public static class Data implements JsonInterface {
        private static final long serialVersionUID = 1066911049376622160L;
        public int videoId;
        public String signature;
    }
}
