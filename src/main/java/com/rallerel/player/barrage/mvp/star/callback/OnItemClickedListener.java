/*
 * Lets a caller receive the clicked item of type T.
 */
package com.rallerel.player.barrage.mvp.star.callback;

/**
 * Item点击
 */

public interface OnItemClickedListener<T> {
    void onItemClicked(T x);
}
