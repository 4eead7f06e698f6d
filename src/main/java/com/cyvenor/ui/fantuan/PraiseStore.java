package com.cyvenor.ui.fantuan;

/**
 * Which feeds the user has praised (CommentCacheUtil keeps them).
 */
public interface PraiseStore {

    boolean isPraised(String feedId);
}
