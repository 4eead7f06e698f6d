package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.db.BookReadRecord;

/**
 * An entry of the bookshelf; a book entry holds its shelf record.
 */
public class BookShelf {
    private BookReadRecord bookRecord;

    public BookReadRecord getBookRecord() {
        return bookRecord;
    }
}
