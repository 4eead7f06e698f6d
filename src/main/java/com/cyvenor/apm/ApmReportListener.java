package com.cyvenor.apm;

import com.google.gson.JsonArray;

/**
 * Sends the frame records of the pages measured so far.
 */
public interface ApmReportListener {

    void onReport(JsonArray records);
}
