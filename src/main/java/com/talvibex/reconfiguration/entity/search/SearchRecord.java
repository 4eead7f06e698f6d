package com.talvibex.reconfiguration.entity.search;

/**
 * A search text that the user entered: one row of SEARCH_RECORD (see SearchRecordDao).
 */
public class SearchRecord {
    private Long id;
    private String searchRecord;

    public SearchRecord(Long id, String searchRecord) {
        this.id = id;
        this.searchRecord = searchRecord;
    }

    public SearchRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchRecord() {
        return searchRecord;
    }

    public void setSearchRecord(String searchRecord) {
        this.searchRecord = searchRecord;
    }
}
