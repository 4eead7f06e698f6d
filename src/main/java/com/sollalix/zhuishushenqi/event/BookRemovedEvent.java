package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a book was taken off the shelf.
 */
public class BookRemovedEvent {

    private final String bookId;

    public BookRemovedEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
