package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BatchPayResponse;

import java.util.List;

/**
 * Posted when chapters were bought to be downloaded.
 */
public class DownloadBuyEvent {
    private final List<BatchPayResponse.ChaptersBean> chapters;

    public DownloadBuyEvent(List<BatchPayResponse.ChaptersBean> chapters) {
        this.chapters = chapters;
    }

    public List<BatchPayResponse.ChaptersBean> getChapters() {
        return chapters;
    }
}
