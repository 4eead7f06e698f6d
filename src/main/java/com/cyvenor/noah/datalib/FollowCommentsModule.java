package com.cyvenor.noah.datalib;

import java.io.Serializable;
import java.util.List;

/**
 * The comments shown under one video of the follow feed: the video (subject) and its comments.
 */
public class FollowCommentsModule implements Serializable {
    private String subjectId;
    private List<CommentModule> comments;

    public String getSubjectId() {
        return subjectId;
    }

    public List<CommentModule> getComments() {
        return comments;
    }

}
