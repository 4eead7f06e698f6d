package com.cyvenor.noah.compc_play.helper.report;

import com.cyvenor.noah.extend.mgtvplayer.api.PlayerReportCallback;

/**
 * Hands the short-video players the extra playback reporter of the host app.
 */
public interface ReportProxyHolder {

    PlayerReportCallback getReportProxy();
}
