package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * The answer to posting a comment on a video: err_code 200 when it is posted, else err_msg says why.
 * The newer comment host answers with code and msg instead, and the posted comment's id in data.
 */
public class VodWriteCommentEntity extends JsonEntity {
    public int err_code;
    public String err_msg;
    public Data data;

    public static class Data implements JsonInterface {
        public int commentId;
    }
}
