package com.cyvenor.ui.player.layout;

/**
 * The report hooks of the player's layers: a layer reports what the user did about an ad or a
 * panel (a reason code such as "95"), and the view hands reports on to its host.
 */
public class ReportLayout {

    public interface ReportListener {
        void onResult(boolean result, String reason);
    }

    public interface ViewReportCallback {
        void onReport(String reason);
    }
}
