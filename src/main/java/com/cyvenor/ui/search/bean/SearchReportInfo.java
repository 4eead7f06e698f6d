package com.cyvenor.ui.search.bean;

import java.io.Serializable;

/**
 * The report fields a search item carries for its click report.
 */
public class SearchReportInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String rpt;
    public String act;
}
