package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BatchPayResponse;

import java.util.List;

/**
 * Posted by the batch purchase page with the chapters just bought.
 */
public class BatchChaptersEvent {
    private final List<BatchPayResponse.ChaptersBean> chapters;

    public BatchChaptersEvent(List<BatchPayResponse.ChaptersBean> chapters) {
        this.chapters = chapters;
    }

    public List<BatchPayResponse.ChaptersBean> getChapters() {
        return chapters;
    }
}
