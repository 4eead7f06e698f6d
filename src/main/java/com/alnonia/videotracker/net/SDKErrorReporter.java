/*
 * Process-wide singleton that posts SDK error messages to a diagnostics url, at most once per
 * six-hour interval. init must run first: it stores the context and builds the preferences name
 * from appId and channelId, and report does nothing until then. The time of the last post is kept
 * in the static lastReportTime and also saved in preferences, so the limit carries across
 * restarts. report asks getReportState which case applies, then posts, rewrites the stored time,
 * or only records the current time in memory.
 */
package com.alnonia.videotracker.net;

import android.content.Context;

import com.alnonia.videotracker.log.TextTracer;
import com.alnonia.videotracker.playback.OsInfo;
import com.alnonia.videotracker.storage.PrefsManager;

import java.util.Date;

public class SDKErrorReporter {
    private static String agent = "[VD Tracker Android 2.0.0.0]";
    private static String reportUrl = "http://diag.vd-tracker.example/";
    private static int intervalHours = 6;

    /**
     * -1 means the value has not yet been loaded from preferences in this process.
     */
    private static long lastReportTime = -1;

    protected static String sessionKey = null;

    private static SDKErrorReporter instance = null;
    private Context context;
    private String appId = null;
    private String channelId = null;
    private boolean initialized = false;
    private SDKErrorReporter() {
    }

    public synchronized static SDKErrorReporter getInstance() {
        if (instance == null)
            instance = new SDKErrorReporter();
        return instance;
    }

    /**
     * Persists the last report time
     */
    private void saveLastReportTime(long value) {
        PrefsManager.getInstance(sessionKey, context).setValue("_GVD_TRACKER_LastReportTimeKey", String.valueOf(value));
    }
    
    /**
     * Returns 0 to post now, 1 when a negative time is stored, 2 inside the interval, and -1 when
     * nothing is stored. The stored time is loaded only once per process; later calls use the
     * value in memory. The interval is 6 * 3600 * 1000 = 21,600,000 ms, which fits in an int.
     */
    private int getReportState() {
        int reportState = 0;// report now
        Date now = new Date();
        if (lastReportTime < 0) {
            String strLastTime = PrefsManager.getInstance(sessionKey, context).getValue("_GVD_TRACKER_LastReportTimeKey");
            if (strLastTime != null && !strLastTime.equals("")) {
                lastReportTime = Long.valueOf(strLastTime);
                if (lastReportTime < 0) {
                    reportState = 1;
                } else {
                    // Example: a post made 5 hours ago is 18,000,000 ms back, within 21,600,000,
                    // so the state is 2; after 6 hours and one millisecond the state stays 0.
                    if (now.getTime() - lastReportTime <= intervalHours * 3600 * 1000)
                        reportState = 2;// within the report interval
                }
            } else {
                reportState = -1;// no stored report time
            }
        } else if (now.getTime() - lastReportTime <= intervalHours * 3600 * 1000)
            reportState = 2;// within the report interval
        
        return reportState;
    }

    /**
     * Sends an error message to the diagnostics endpoint, at most once per report interval
     */
    public void report(final String strMsg) {
        if (!initialized)
            return;

        try {
            // State 2 has no case, so nothing is sent inside the interval.
            switch (getReportState()){
            case 0:
                String errStr = agent + " [" + OsInfo.getOsVersion() + "] " + strMsg;
                HttpHelper.httpPost(reportUrl, errStr);
                // The time is taken after httpPost returns and saved even if the post failed,
                // because httpPost signals failure only by returning null.
                lastReportTime = new Date().getTime();
                saveLastReportTime(lastReportTime);
                break;
            // Replaces a negative stored time with now minus one interval, so a call at least one
            // millisecond later finds the interval elapsed and posts. This call itself sends
            // nothing.
            case 1:
                Date nowTime = new Date();
                nowTime.setTime(nowTime.getTime() - intervalHours * 3600 * 1000);
                lastReportTime = nowTime.getTime();
                saveLastReportTime(lastReportTime);
                break;
            // With nothing stored, this message is not sent and the time is kept in memory only.
            // Posting starts six hours later in this process, and a new process again finds
            // nothing stored until a post has been saved.
            case -1:
                lastReportTime = new Date().getTime();
                break;
            }
        } catch (Exception e) {
            // Failures here, such as a non-numeric stored time rejected by Long.valueOf, are
            // logged and never reach the caller.
            TextTracer.error("[SDKErrorReporter.Report]", "Report bug failed. " + e.getMessage(), e);
        }
    }
    
    /**
     * Initializes the reporter
     */
    public void init(String appId, String channelId, Context context){
        this.appId = appId;
        this.channelId = channelId;
        this.context = context;
        // Trackers with the same appId and channelId share one preferences file; a null id appears
        // as "null" in the name.
        sessionKey = this.appId + "--" + this.channelId;
        initialized = true;
    }
}
