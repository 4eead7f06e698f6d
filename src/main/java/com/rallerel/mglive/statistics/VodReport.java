/*
 * Picks the VOD event dispatcher URL, using the https abroad URL when the params are flagged
 * abroad, and ignores the report type.
 */
package com.rallerel.mglive.statistics;

class VodReport extends AbstractReport {

    private static final String ACTION        = "http://vod-events.example/dispatcher.do";

    private static final String ACTION_ABROAD = "https://abroad-events.example/dispatcher.do"; // 海外
    public VodReport(int type) {
        super(type);
    }

    @Override
    public String getAction(int type, boolean isAbroad) {
        if (isAbroad) {
            return ACTION_ABROAD;
        } else {
            return ACTION;
        }
    }
}
