/*
 * A single holder, created eagerly, for the previous page name that the older report classes read
 * and update.
 */
package com.ixvonor.gamecenter.upload;

@Deprecated
public class ReportParamsManager {

    private static final ReportParamsManager ourInstance = new ReportParamsManager();

    public static ReportParamsManager getInstance() {
        return ourInstance;
    }

    /**
     * This field starts empty until the first report() call sets it.
     */
    public String prePage = "";

    private ReportParamsManager() {
    }
}
