/*
 * Holds the endpoint URLs that statistics are reported to: PV and click endpoints, a separate PV
 * endpoint for the big-data SDK, a post endpoint, and HTTPS overseas PV and click variants.
 */
package com.talvibex.reconfiguration.statistic;

public class GHStatisticsConstant {
	public static final String URL_STATISTICS_PV_GET = "http://stats.example/pv.php";
	public static final String URL_STATISTICS_GET = "http://stats.example/click.php";

	public static final String URL_STATISTICS_PV_BIGDATA_SDK_GET = "http://stats.example/pv1.php";

	public static final String URL_STATISTICS_POST = "xxx";
	
	public static final String URL_STATISTICS_PV_GET_OVERSEA = "https://stats-oversea.example/pv.php";
	public static final String URL_STATISTICS_GET_OVERSEA = " https://stats-oversea.example/click.php ";
}
