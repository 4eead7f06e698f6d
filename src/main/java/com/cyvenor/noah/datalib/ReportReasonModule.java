package com.cyvenor.noah.datalib;

import java.io.Serializable;

/**
 * One reason a video can be reported for: its id, sent with the report, and the name shown.
 */
public class ReportReasonModule implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
