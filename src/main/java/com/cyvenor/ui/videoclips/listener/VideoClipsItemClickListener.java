package com.cyvenor.ui.videoclips.listener;

import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;

/**
 * Hears a click on an item of a short-video list.
 */
public interface VideoClipsItemClickListener {
    void onItemClick(int clickType, VideoClipsBaseEntity baseEntity, int position);
}
