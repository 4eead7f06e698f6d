package com.cyvenor.ui.search;

/**
 * The current default search word (the first hot word of the channel's recommendation), shown as
 * the hint of the search box.
 */
public class SearchHotWordStore {
    private static final SearchHotWordStore INSTANCE = new SearchHotWordStore();

    private volatile String hotWord;

    public static SearchHotWordStore getInstance() {
        return INSTANCE;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public String getHotWord() {
        return hotWord;
    }
}
