package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the download state of a book changes.
 */
public class DownloadStatusEvent {

    private final String bookId;

    private final int status;

    public DownloadStatusEvent(String bookId, int status) {
        this.bookId = bookId;
        this.status = status;
    }

    public String getBookId() {
        return bookId;
    }

    public int getStatus() {
        return status;
    }
}
