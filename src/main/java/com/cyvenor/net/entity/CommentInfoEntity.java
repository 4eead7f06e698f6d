/*
 * Wraps one comment as data, reusing CommentEntity.Data.Comment instead of a local class.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.net.entity.CommentEntity;

/**
 * 获取评论数据信息
 */

public class CommentInfoEntity extends JsonEntity {
    public CommentEntity.Data.Comment data;
}
