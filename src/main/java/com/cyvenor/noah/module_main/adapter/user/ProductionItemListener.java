package com.cyvenor.noah.module_main.adapter.user;

import com.cyvenor.noah.datalib.media.VideoInfo;

import java.util.List;

/**
 * Hears a tap on a video of the user page's lists, in place of opening the player list: the page
 * (0, {@link ProductionAdapter#PAGE_LIKE} or {@link ProductionAdapter#PAGE_ACTIVITY}), the videos
 * it shows and the tapped position.
 */
public interface ProductionItemListener {
    void onItemClick(int page, List<VideoInfo> videos, int position);
}
