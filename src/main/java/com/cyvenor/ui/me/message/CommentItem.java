package com.cyvenor.ui.me.message;

import com.cyvenor.net.entity.MessageGetListCommentEntity;

/**
 * A row of the comment and like lists: the message and the page it came with.
 */
public class CommentItem {

    private final MessageGetListCommentEntity.DataEntity.MessageEntity entity;
    private int page;

    public CommentItem(MessageGetListCommentEntity.DataEntity.MessageEntity entity) {
        this.entity = entity;
    }

    public MessageGetListCommentEntity.DataEntity.MessageEntity getEntity() {
        return entity;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
