package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the server gave the keys of a book's chapters and their download started.
 */
public class SuccessEvent {

    private final String bookId;

    public SuccessEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
