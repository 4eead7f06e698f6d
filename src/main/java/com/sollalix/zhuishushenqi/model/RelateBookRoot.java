package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** The book server's answer with the books that readers of a book also read. */
public class RelateBookRoot {
    private boolean ok;
    private List<BookSummary> books;

    public boolean isOk() {
        return ok;
    }

    public List<BookSummary> getBooks() {
        return books;
    }
}
