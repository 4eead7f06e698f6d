package com.cyvenor.noah.compc_play.core.callback;

/**
 * The id of the host's view that the comment panel opens in.
 */
public interface CommentContainerProvider {
    int getCommentContainerId();
}
