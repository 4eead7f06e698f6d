package com.cyvenor.noah.module_main.report;

/**
 * The actions the search page reports.
 */
public final class ReportEvents {
    public static final String tagClick = "search_tag_click";
    public static final String searchSubmit = "search_submit";
    public static final String hotItemClick = "search_hot_click";

    private ReportEvents() {
    }
}
