/*
 * Sends play reports to one fixed endpoint, whatever type or abroad flag is passed to getAction.
 */
package com.cyvenor.live.tools.statistics;

class PlayReport extends UploadPlayReport {

    private static final String ACTION = "https://play-log.example/info.php";

    public PlayReport(int type) {
        super(type);
    }

    @Override
    public String getAction(final int type, final boolean isAbroad) {
        return ACTION;
    }

}
