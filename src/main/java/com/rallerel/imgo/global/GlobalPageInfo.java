package com.rallerel.imgo.global;

/**
 * The page that the reports name as the current one (its content id and category) and the one
 * before it; PageReporter.setPage moves the current page to the last.
 */
public class GlobalPageInfo {

    private static final GlobalPageInfo INSTANCE = new GlobalPageInfo();

    public String contentId = "";
    public String category = "";
    public String lastContentId = "";
    public String lastCategory = "";

    public static GlobalPageInfo getInstance() {
        return INSTANCE;
    }
}
