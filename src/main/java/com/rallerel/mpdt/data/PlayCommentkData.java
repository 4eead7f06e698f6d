package com.rallerel.mpdt.data;

/**
 * One comment of the play page's comment list for the comment report: the video, what happened to
 * the comment (flag: 1 shown, 2 like tapped, 3 reply tapped), the comment and the reply under it,
 * its label, where it showed and its row in the list.
 */
public class PlayCommentkData {

    public String vid;
    public int flag;
    public int commentId;
    public int subCommentId;
    public String title;
    public int showLocation;
    public int index;

    public PlayCommentkData(String vid, int flag, int commentId, int subCommentId, String title, int showLocation, int index) {
        this.vid = vid;
        this.flag = flag;
        this.commentId = commentId;
        this.subCommentId = subCommentId;
        this.title = title;
        this.showLocation = showLocation;
        this.index = index;
    }
}
