package com.cyvenor.ui.search;

/**
 * What a result row may ask of the search page: a new search, a word for the history, and the
 * suggestion that was chosen (its word and place).
 */
public interface SearchCallback {
    void doSearch(String keyword, int type);

    void putToHistory(String keyword);

    void saveSuggestion(String keyword, int index);
}
