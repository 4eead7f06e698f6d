package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * A page of search results as the search server answers it, with the total count of matches.
 */
public class SearchResultRoot {
    private List<BookSummary> books;
    private int total;

    public List<BookSummary> getBooks() {
        return books;
    }

    public int getTotal() {
        return total;
    }
}
