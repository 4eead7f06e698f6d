package com.peltario.epubreader.page;

/**
 * Which chapter (spine item) of the open file the current page is in.
 */
public class PageCursor {

    private final int chapterIndex;
    private final int chapterCount;

    public PageCursor(int chapterIndex, int chapterCount) {
        this.chapterIndex = chapterIndex;
        this.chapterCount = chapterCount;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public boolean isFirst() {
        return chapterIndex <= 0;
    }

    public boolean isLast() {
        return chapterIndex >= chapterCount - 1;
    }
}
