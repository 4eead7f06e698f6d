package com.cyvenor.net.entity;

/**
 * The answer to posting a comment on a video: err_code 200 when it is posted, else err_msg says why.
 */
public class VodWriteCommentEntity {
    public int err_code;
    public String err_msg;
}
