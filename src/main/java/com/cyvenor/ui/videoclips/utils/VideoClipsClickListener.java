package com.cyvenor.ui.videoclips.utils;

import com.cyvenor.net.entity.VideoClipsEntity;

/**
 * Hears a click on a short-video item or on the entity it shows.
 */
public interface VideoClipsClickListener {
    void onEntityClick(VideoClipsEntity entity, Object data);

    void onItemClick(int opType, Object data);
}
