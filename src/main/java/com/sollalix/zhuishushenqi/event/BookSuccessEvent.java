package com.sollalix.zhuishushenqi.event;

/**
 * Posted when all the chapters handed to the downloader for a book are downloaded.
 */
public class BookSuccessEvent {

    private final String bookId;

    public BookSuccessEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
