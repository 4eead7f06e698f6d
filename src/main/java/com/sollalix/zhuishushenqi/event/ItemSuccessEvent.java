package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a chapter of a book was downloaded (chapter from 0).
 */
public class ItemSuccessEvent {

    private final String bookId;

    private final int chapterIndex;

    public ItemSuccessEvent(String bookId, int chapterIndex) {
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
