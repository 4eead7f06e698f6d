package com.cyvenor.noah.compc_play.listener;

import com.cyvenor.noah.datalib.CommentModule;

/**
 * Asked to start a reply to a comment that was tapped.
 */
public interface CommentReplyListener {
    void onReplyClick(CommentModule comment);
}
