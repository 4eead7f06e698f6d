package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a chapter of a book starts downloading (chapter from 0).
 */
public class LoadEvent {

    private final String bookId;

    private final int chapterIndex;

    public LoadEvent(String bookId, int chapterIndex) {
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
    }

    public String getBookId() {
        return bookId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }
}
