package com.cyvenor.ui.videoclips.util;

import com.rallerel.imgo.util.PreferenceUtils;

/**
 * The short videos' play settings: whether they play full screen (the user's setting, off until set).
 */
public class VideoClipsConfig {
    private static final VideoClipsConfig INSTANCE = new VideoClipsConfig();

    public static VideoClipsConfig get() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PreferenceUtils.getBoolean("video_clips_full_screen", false);
    }
}
