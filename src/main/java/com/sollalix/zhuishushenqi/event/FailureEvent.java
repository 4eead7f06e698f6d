package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a chapter of a book could not be downloaded (or its key was refused: chapter -1) (chapter from 0).
 */
public class FailureEvent {

    private final String bookId;

    private final int chapterIndex;

    public FailureEvent(String bookId, int chapterIndex) {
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
