package com.cyvenor.ui.player.detail;

/**
 * What a comment thread's rows hand to the page that shows them: a tap to report (flag 2 a like,
 * 3 a reply, with the comment, its label, where it showed and its row), a reply to start (the hint,
 * the comment replied to, the thread's root comment and the text replied to), a like to send.
 */
public interface CommentActionListener {

    void onCommentAction(int flag, int commentId, String title, int showLocation, int index);

    void onReply(String replyName, int parentId, int sourceId, String content);

    void onLike(int commentId);
}
