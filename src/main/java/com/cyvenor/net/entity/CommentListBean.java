/*
 * Holds one comment with its author, flags, counters, praise state and a list of short replies;
 * unlike the response entities here, it does not extend JsonEntity.
 */
package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 评论Entity
 */
public class CommentListBean implements JsonInterface, Serializable {

    public String commentId;
    public int flag;
    public String content;
    public String from;
    public String date;
    public String commentBy;
    public String commentAvatar;
    public int hot;
    public int upCount;
    public int replyCount;
    public int accountType;
    public boolean isPraise;

    /**
     * incLikeCount adds one to upCount and setPraise overwrites isPraise, both on this object
     * only; nothing here sends the change anywhere.
     */
    public void incLikeCount(){
        upCount++;
    }

    public void setPraise(boolean ps){
        isPraise = ps;
    }

    public static class ReplyListBean implements JsonInterface {
        public String commentId;
        public String content;
        public String commentBy;
    }
    public List<ReplyListBean> replyList;
}
