/*
 * Eagerly created singleton holding one public mutable field, pvFpid, which starts empty.
 */
package com.talvibex.reconfiguration.statistics;

public class ReportParamsManager {

    private static final ReportParamsManager ourInstance = new ReportParamsManager();

    public String pvFpid = "";

    public static ReportParamsManager getInstance() {
        return ourInstance;
    }

    private ReportParamsManager() {
    }
}
