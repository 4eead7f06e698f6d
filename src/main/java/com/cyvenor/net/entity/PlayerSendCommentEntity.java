/*
 * Carries the posted comment as data, using the shared CommentEntity.Data.Comment type.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.net.entity.CommentEntity;

/**
 * 发表评论entity
 */

public class PlayerSendCommentEntity extends JsonEntity {

    public CommentEntity.Data.Comment data;

}
