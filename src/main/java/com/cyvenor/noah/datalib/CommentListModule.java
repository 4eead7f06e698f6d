/*
 * Serializable page of comments holding a total count, the page number and size, the comment list,
 * a cursor and a more flag. The accessors only store and return values. Unset fields stay 0, false
 * or null, so getCommentList can return null.
 */
package com.cyvenor.noah.datalib;

import java.io.Serializable;
import java.util.List;

public class CommentListModule implements Serializable {

    /**
     * Field : Description
     * commentCount : int
     * page : int
     * pageSize : int
     * commentList : []
     */

    private static final long serialVersionUID = 5434711612029433065L;

    /**
     * Kept separately from the list, so it can differ from the size of getCommentList().
     */
    private int commentCount;

    private int page;

    private int pageSize;

    private List<CommentModule> commentList;

    private int cursor;//评论游标

    private boolean more;//是否有更多

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<CommentModule> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModule> commentList) {
        this.commentList = commentList;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
