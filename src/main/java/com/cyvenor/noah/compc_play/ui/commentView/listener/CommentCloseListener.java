package com.cyvenor.noah.compc_play.ui.commentView.listener;

/**
 * Asked to close the comment panel.
 */
public interface CommentCloseListener {
    void onClose();
}
