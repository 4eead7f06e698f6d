package com.cyvenor.apm.config;

/**
 * Settings of the frame detection: a frame longer than the lag threshold (ms) counts as a lag.
 */
public class ApmConfig {

    public static final int DEFAULT_LAG_THRESHOLD = 100;

    private int mLagThreshold = DEFAULT_LAG_THRESHOLD;

    public int getLagThreshold() {
        return mLagThreshold;
    }

    /** A threshold of 0 or less keeps the current one. */
    public void setLagThreshold(int lagThreshold) {
        if (lagThreshold > 0) {
            mLagThreshold = lagThreshold;
        }
    }

    /**
     * A page whose frames are measured: its name and the id it is reported under.
     */
    public static class PageInfo {

        private final String mName;
        private final String mReportId;

        public PageInfo(String name, String reportId) {
            mName = name;
            mReportId = reportId;
        }

        public String getName() {
            return mName;
        }

        public String getReportId() {
            return mReportId;
        }
    }
}
