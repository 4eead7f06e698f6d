package com.renvivel.viewgroup.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: it makes its view, fills it with the page's data, and hears when the page is
 * shown, left, paused or dropped. Pages that play (video) answer isPlayable. Every call has a
 * default, so a page overrides only what it uses; the two spellings of each step (createView or
 * createItemView, updateView or bindItem, onSelected or onStartPlay, onUnselected or onStopPlay)
 * reach the same override.
 */
public interface PageItem<T> {
    default View createView(Context context, T data) {
        return createItemView(context, data);
    }

    default View createItemView(Context context, T data) {
        return null;
    }

    default void updateView(Context context, int position, T data) {
        bindItem(context, position, data);
    }

    default void bindItem(Context context, int position, T data) {
    }

    default void onSelected() {
        onStartPlay();
    }

    default void onUnselected() {
        onStopPlay();
    }

    default void onItemSelected(int position) {
    }

    default void onStartPlay() {
    }

    default void onStopPlay() {
    }

    default void onRelease(int position) {
        onStopPlay();
    }

    default boolean isPlayable() {
        return false;
    }

    default void onResume() {
    }

    default void onPause() {
    }
}
