package com.cyvenor.noah.compc_play.helper.internal;

import com.cyvenor.noah.datalib.media.VideoInfo;

/**
 * Hears a click on the owner of the video playing.
 */
public interface PlayListener {
    void onOwnerClick(VideoInfo videoInfo);
}
