package com.sollalix.zhuishushenqi.event;

/**
 * Posted while a book's chapters download: the share done, from 0 to 100.
 */
public class ProgressEvent {

    private final String bookId;

    private final int progress;

    public ProgressEvent(String bookId, int progress) {
        this.bookId = bookId;
        this.progress = progress;
    }

    public String getBookId() {
        return bookId;
    }

    public int getProgress() {
        return progress;
    }
}
