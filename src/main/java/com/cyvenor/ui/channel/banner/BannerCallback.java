package com.cyvenor.ui.channel.banner;

import com.cyvenor.ui.channel.selected.VideoPreviewManager;

/**
 * Told when a banner's in-place preview starts, pauses or completes, so the banner can hold or
 * resume its own turning.
 */
public interface BannerCallback {

    void startPlay(VideoPreviewManager.PreviewData previewData);

    void pasuePlay(VideoPreviewManager.PreviewData previewData);

    void completePlay(VideoPreviewManager.PreviewData previewData);
}
