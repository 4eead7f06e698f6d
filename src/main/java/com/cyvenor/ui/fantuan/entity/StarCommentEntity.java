/*
 * Groups comments by subject: each Data pairs a subjectId with that subject's comments, using the
 * player comment model, and seqId sits beside the list.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class StarCommentEntity extends JsonEntity {
    private static final long serialVersionUID = -3249559122557657828L;

    public String seqId;

    public List<StarCommentEntity.Data> data;

    /**
     * Data is a non-static inner class, so each instance needs an enclosing StarCommentEntity.
     */
    public class Data implements JsonInterface {
        private static final long serialVersionUID = -8502438339644365106L;

        public String subjectId;
        public List<CommentEntity.Data.Comment> comments;
    }
}
