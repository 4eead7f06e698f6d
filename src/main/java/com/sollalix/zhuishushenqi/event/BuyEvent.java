package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BatchPayResponse;

import java.util.List;

/**
 * Posted when chapters were bought (the readers then open them).
 */
public class BuyEvent {
    private final List<BatchPayResponse.ChaptersBean> chapters;

    public BuyEvent(List<BatchPayResponse.ChaptersBean> chapters) {
        this.chapters = chapters;
    }

    public List<BatchPayResponse.ChaptersBean> getChapters() {
        return chapters;
    }

    /** The number (from 1) of the first chapter bought; -1 when none. */
    public int getChapterIndex() {
        return chapters == null || chapters.isEmpty() ? -1 : chapters.get(0).getOrder();
    }
}
