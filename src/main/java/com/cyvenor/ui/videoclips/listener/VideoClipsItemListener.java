package com.cyvenor.ui.videoclips.listener;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.viewholder.VideoClipsPlayViewHolder;

/**
 * Hears what happens to the items of a short-video list; each listener takes the events it needs.
 */
public interface VideoClipsItemListener {
    default void onItemAction(int action, VideoClipsEntity entity, int position) {
    }

    default void onItemBound(VideoClipsEntity entity, int position, RecyclerView.ViewHolder holder) {
    }

    default void onItemClick(int viewType, VideoClipsBaseEntity entity, int position) {
    }

    default void onItemData(VideoClipsEntity sourceData, Object extraData) {
    }

    default void onItemEvent(int actionId, VideoClipsEntity source, int position) {
    }

    default void onItemOpenDetail(int position, VideoClipsPlayViewHolder holder, VideoClipsEntity entity,boolean showComment) {
    }

    default void onItemSelected(VideoClipsEntity source, int position,RecyclerView.ViewHolder holder) {
    }

    default void onItemViewChanged(int position, VideoClipsPlayViewHolder holder, VideoClipsEntity sourceData, boolean isChangedView) {
    }

    default void onItemVisible(VideoClipsEntity entity, Object holder) {
    }
}
