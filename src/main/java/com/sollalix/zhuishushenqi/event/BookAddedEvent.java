package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a book was added to the shelf.
 */
public class BookAddedEvent {

    private final String bookId;

    public BookAddedEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
