package com.talvibex.utils;

import android.content.Context;

import com.talvibex.reconfiguration.statistic.GHStatisticsConstant;
import com.talvibex.reconfiguration.statistic.GHStatisticsReport;
import com.talvibex.reconfiguration.statistic.RequestParams;

/**
 * The old game hall's reports: a finished download of a game (its id, the channel it came from and
 * the kind of download) goes to the statistics server.
 */
public class GHStatistics {

	public static void uploadDownload(Context context, String gameId, String cn, int type) {
		RequestParams params = new RequestParams();
		params.put("act", "download");
		params.put("gid", gameId);
		params.put("cn", cn);
		params.put("type", type);
		GHStatisticsReport.getInstance().getByParams(GHStatisticsConstant.URL_STATISTICS_GET, params, false);
	}
}
