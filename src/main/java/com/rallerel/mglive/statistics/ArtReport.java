/*
 * Chooses the event dispatcher URL: TYPE_MGLIVE always uses the domestic URL, while other types
 * use the abroad URL when the params say so.
 */
package com.rallerel.mglive.statistics;

class ArtReport extends AbstractReport {
    private static final String ACTION = "http://events.example/dispatcher.do";

    private static final String ABROAD_ACTION = "https://abroad-events.example/dispatcher.do"; // 海外
    public ArtReport(int type) {
        super(type);
    }

    @Override
    public String getAction(int type, boolean isAbroad) {
        if(type == TYPE_MGLIVE){
            return  ACTION;
        }else if (isAbroad) {
            return ABROAD_ACTION;
        } else {
            return ACTION;
        }
    }
}
