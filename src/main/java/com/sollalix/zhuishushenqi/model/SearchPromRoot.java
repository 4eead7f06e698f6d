package com.sollalix.zhuishushenqi.model;

/**
 * The book that the search server promotes for a query, shown above the results; null when none.
 */
public class SearchPromRoot {
    private BookSummary prom;

    public BookSummary getProm() {
        return prom;
    }
}
